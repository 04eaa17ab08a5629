/*
 * Loads a stage script of timed enemy spawns from a classpath resource and releases those enemies
 * as game time advances. readMap parses each "$" line into an EnemyElement and files it under its
 * absolute spawn time in a sorted map. enemyApp is polled with the current time, and when that
 * time equals the earliest key it hands the group to addEnemy. addEnemy turns a kind code into an
 * enemy or a boss, converting grid presets to pixels and deriving a start velocity from the screen
 * edge the spawn point lies on.
 */
package game;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TreeMap;

public class ManageEnemy {
	
	/**
	 * Column indices of a 9-step grid; getPresetX maps index i to pixel 75*i, so LEFT is 0 and
	 * RIGHT is 600.
	 */
	private static final byte LEFT = 0;
	private static final byte C_LEFT = 1;
	private static final byte HARF_LEFT = 2;
	private static final byte L_CENTER = 3;
	private static final byte CENTER = 4;
	private static final byte R_CENTER = 5;
	private static final byte HARF_RIGHT = 6;
	private static final byte C_RIGHT = 7;
	private static final byte RIGHT = 8;
	
	/**
	 * Row indices for getPresetY on the same 75-pixel step; row 4 reuses CENTER from the column
	 * set.
	 */
	private static final byte TOP = 0;
	private static final byte C_TOP = 1;
	private static final byte HARF_TOP = 2;
	private static final byte T_CENTER = 3;
	private static final byte B_CENTER = 5;
	private static final byte HARF_BOTTOM = 6;
	private static final byte C_BOTTOM = 7;
	private static final byte BOTTOM = 8;

	private MainPanel panel;
	/**
	 * Absolute game time mapped to every enemy released at that time, in ascending key order, so
	 * the next spawn is always firstKey.
	 */
	private TreeMap<Long, ArrayList<EnemyElement>> enemyMap;

	public ManageEnemy(MainPanel panel) {
		this.panel = panel;

		enemyMap = new TreeMap<Long, ArrayList<EnemyElement>>();
	}
	
	/**
	 * Split limit for a script line: time, position and kind, so any further colons stay inside
	 * the kind field.
	 */
	private int EREMENT_NUMBER = 3;
	
	/**
	 * Replaces the schedule with the contents of game/stage/<fileName>. After whitespace is
	 * stripped, a line such as "$120:4,0:A_1" read at game time 1000 is stored under key 1120 with
	 * column 4, row 0 and kind code 2. Lines with the same time share one list.
	 */
	private void readMap(String fileName) {
		
		// Counts every line read, comments included, so the number printed on failure matches the
		// file.
		int n = 0;
		enemyMap.clear();
		
		//JARファイル用
		try(InputStream is = getClass().getClassLoader().getResourceAsStream("game/stage/" + fileName);
			BufferedReader in = new BufferedReader(new InputStreamReader(is))){
			
			String line;
			while((line = in.readLine())!=null){
				n++;
				
				// Commentはskipする
				if(!line.startsWith("$")) continue;

				// 改行とかTabとか空白を消す。
				line = line.replaceAll("\n", "");
				line = line.replaceAll("\t", "");
				line = line.replaceAll("\r", "");
				line = line.replaceAll(" ", "");
				line = line.replaceAll("\f", "");

				// データ項目に分割
				String[] lineList = line.split(":",EREMENT_NUMBER);

				// 発現時間,位置を分離 (数字型に変換)
				// A malformed line throws here or below and falls to the generic catch, which
				// stops reading the rest of the file but keeps entries already added.
				long time = new Long(lineList[0].substring(1)) + MainGame.getTime();
				System.out.print("time: " + time);
				// Position is two byte values such as "4,0", later resolved by getPresetPos.
				String[] preset = lineList[1].split(",", 2);
				
				byte px = new Byte(preset[0]);
				byte py = new Byte(preset[1]);
				
				System.out.print(", point: (" + px + ", " + py + ")");
				String kind = lineList[2];
				System.out.println(", kind: " + kind);

				EnemyElement ee = new EnemyElement(getKind(kind), px, py);
				
				if(enemyMap.containsKey(time)) {
					enemyMap.get(time).add(ee);
				} else {
					ArrayList<EnemyElement> al = new ArrayList<EnemyElement>();
					al.add(ee);
					enemyMap.put(time, al);
				}
			}
		}
		catch(IOException e){
			// A read failure ends the whole program with status 1.
			System.err.println(e);
			System.exit(1);
		} catch (Exception e) {
			System.out.println("Line: " + n);
			e.printStackTrace();
		}

	}
	/**
	 * Only the earliest group is examined, and only on exact equality with time, so spawning
	 * depends on this being called with each time value in turn. The group is removed as it is
	 * released, so it fires once.
	 */
	public void enemyApp(long time) {
		
		if(enemyMap.isEmpty()) {
			return;
		}
		
		if(enemyMap.firstKey() == time) {
			ArrayList<EnemyElement> enemys = enemyMap.pollFirstEntry().getValue();
			for(int i = 0; i < enemys.size(); i++) {
				addEnemy(enemys.get(i).getKind(), enemys.get(i).getPX(), enemys.get(i).getPY());
			}
		}
	}
	/**
	 * Codes 2 to 8 are regular enemies placed at (x, y). Negative codes are bosses that ignore the
	 * position, and any other code only prints a message.
	 */
	public void addEnemy(byte kind, int x, int y) {
		switch(kind) {
		case 2:
			createEnemy1(x,y);
			break;
		case 3:
			createEnemy2(x,y);
			break;
		case 4:
			createEnemy3(x,y);
			break;
		case 5:
			createEnemy4(x,y);
			break;
		case 6:
			createEnemy5(x,y);
			break;
		case 7:
			createEnemy6(x,y);
			break;
		case 8:
			createEnemy7(x,y);
			break;
		case -2:
			createBoss1();
			break;
		case -3:
			createBoss2();
			break;
		case -4:
			createBoss3();
			break;
		default:
			System.out.println("この種類の敵はありません。");
		}
	}
	public void addEnemy(byte kind, Point point) {
		addEnemy(kind, point.x, point.y);
	}
	/**
	 * Script entry point: preset indices become pixels, for example (4, 0) becomes (300, 0).
	 */
	public void addEnemy(byte kind, byte px, byte py) {
		addEnemy(kind, getPresetPos(px, py));
	}
	/**
	 * x 0 moves right and x at panel width moves left; y 0 moves down and y at panel height moves
	 * up. At a corner both axes are scaled to two thirds, so (0, 0) gives (2, 2). A point on no
	 * edge gets (0, 0).
	 */
	private XYSpeed sideToSide(int x, int y) {
		double vx = 0, vy = 0;
		if(x == 0) {
			vx = SPEED_1;
		} else if(x == MainPanel.WIDTH) {
			vx = -SPEED_1;
		}
		if(y == 0) {
			vy = SPEED_1;
		} else if(y == MainPanel.HEIGHT) {
			vy = -SPEED_1;
		}

		if(vx != 0 && vy != 0) {
			vx = vx * 2 / 3;
			vy = vy * 2 / 3;
		}
		return new XYSpeed(vx, vy);
	}
	
	private static int SPEED_1 = 3;            //画面端から出る敵の移動速度
	private static final int SPEED_2 = 5;      //敵2の横移動速度
	private static final int SPEED_3 = 6;      //敵3の移動速度
	
	private static final int M_D = 30;


	private void createEnemy1(int x, int y) {
		XYSpeed speed = sideToSide(x, y);

		Game.stockCheck(panel.mainGame.getEnemys(), MainGame.N_ENEMY).setEnemy1(x, y, speed.getXspeed(), speed.getYspeed());

	}
	/**
	 * x below 300 moves right at 5, otherwise left at 5.
	 */
	private void createEnemy2(int x, int y) {
		double vx = 0;
		if(x - 300 < 0) {
			vx = SPEED_2;
		} else {
			vx = -SPEED_2;
		}
		Game.stockCheck(panel.mainGame.getEnemys(), MainGame.N_ENEMY).setEnemy2(x, y, vx, 0);
	}
	/**
	 * Same edge rule as sideToSide at speed 6, giving 4 per axis at a corner. A spawn on no edge
	 * falls straight down at 6 and passes 0 and 20 instead of 270 and 270.
	 */
	private void createEnemy3(int x, int y) {
		double vx = 0, vy = 0;
		int dx = 270, dy = 270;
		if(x == 0) {
			vx = SPEED_3;
		} else if(x == MainPanel.WIDTH) {
			vx = -SPEED_3;
		}
		if(y == 0) {
			vy = SPEED_3;
		} else if(y == MainPanel.HEIGHT) {
			vy = -SPEED_3;
		}

		if(vx != 0 && vy != 0) {
			vx = vx * 2 / 3;
			vy = vy * 2 / 3;
		} else if(vx == 0 && vy == 0) {
			vy = SPEED_3;
			dx = 0;
			dy = 20;
		}
		Game.stockCheck(panel.mainGame.getEnemys(), MainGame.N_ENEMY).setEnemy3(x, y, vx, vy, dx, dy);
	}
	private void createEnemy4(int x, int y) {
		Game.stockCheck(panel.mainGame.getEnemys(), MainGame.N_ENEMY).setEnemy4(x, y, 3.0, panel.mainGame.getPlayer());
	}
	private void createEnemy5(int x, int y) {
		Game.stockCheck(panel.mainGame.getEnemys(), MainGame.N_ENEMY).setEnemy5(x, y, 8.0, panel.mainGame.getPlayer());
	}
	private void createEnemy6(int x, int y) {
		Game.stockCheck(panel.mainGame.getEnemys(), MainGame.N_ENEMY).setEnemy6(new Point(x,y), sideToSide(x, y));
	}
	private void createEnemy7(int x, int y) {
		Game.stockCheck(panel.mainGame.getEnemys(), MainGame.N_ENEMY).setEnemy7(new Point(x,y), sideToSide(x, y));
	}
	private void createBoss1() {
		panel.mainGame.getBoss().setBoss1();
	}
	private void createBoss2() {
		panel.mainGame.getBoss().setBoss2();
	}
	private void createBoss3() {
		panel.mainGame.getBoss().setBoss3();
	}

	public void setMap1() {
		readMap("stage1.txt");
	}
	public void setMap2() {
		this.readMap("stage2.txt");
	}
	
	
	/**
	 * An unknown name prints a message and falls back to code 2.
	 */
	private byte getKind(String str) {
		if(str.equals("A_1")) {
			return 2;
		} else if(str.equals("A_2")) {
			return 3;
		} else if(str.equals("A_3")) {
			return 4;
		} else if(str.equals("A_4")) {
			return 5;
		} else if(str.equals("A_5")) {
			return 6;
		} else if(str.equals("A_6")) {
			return 7;
		} else if(str.equals("A_7")) {
			return 8;
		} else if(str.equals("A_8")) {
			return 9;
		} else if(str.equals("B_1")) {
			return -2;
		} else if(str.equals("B_2")) {
			return -3;
		} else if(str.equals("B_3")) {
			return -4;
		} else {
			System.out.println("この敵の種類はありません。:" + str);
			return 2;
		}
	}
	
	private Point getPresetPos(byte px, byte py) {
		return new Point(getPresetX(px), getPresetY(py));
	}
	
	/**
	 * Any index outside 0 to 8 prints a message and returns 0, the left edge.
	 */
	private int getPresetX(byte px) {
		switch(px) {
		case LEFT:
			return 0;
		case C_LEFT:
			return 75;
		case HARF_LEFT:
			return 150;
		case L_CENTER:
			return 225;
		case CENTER:
			return 300;
		case R_CENTER:
			return 375;
		case HARF_RIGHT:
			return 450;
		case C_RIGHT:
			return 525;
		case RIGHT:
			return 600;
		}
		System.out.println(px + ":このXプリセットはありません。");
		return 0;
	}

	private int getPresetY(byte py) {
		switch(py) {
		case TOP:
			return 0;
		case C_TOP:
			return 75;
		case HARF_TOP:
			return 150;
		case T_CENTER:
			return 225;
		case CENTER:
			return 300;
		case B_CENTER:
			return 375;
		case HARF_BOTTOM:
			return 450;
		case C_BOTTOM:
			return 525;
		case BOTTOM:
			return 600;
		}
		System.out.println(py + ":このYプリセットはありません。");
		return 0;
	}
	
}
