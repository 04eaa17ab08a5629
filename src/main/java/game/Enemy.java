/*
 * Enemies live in a fixed pool and are reused rather than created per spawn. A setEnemyN call sets
 * the picture, life, kind code, position and velocity, and stamps the spawn frame from mainGame.
 * Each frame, move() steps the position by the velocity and parks the enemy once it has left the
 * field. fire() counts frames since that spawn stamp and, on multiples of each kind's interval,
 * takes a beam from the shared beam pool and launches it from the enemy's centre.
 */
package game;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Pooled enemy: die() parks it at STOCK and one of the setEnemyN methods revives it. Kind codes
 * are one higher than the method number, like Beam, and match ManageEnemy's codes.
 */
public class Enemy extends GameObject {
	/**
	 * Far enough outside the field that dieCheck is true there and no collision box reaches it.
	 */
	protected static final Point STOCK = new Point(-1000,-1000);

	// Boss: 左右移動の端, 攻撃波の間隔角, 散弾の間隔角
	protected int left;
	protected int right;
	protected int waveAngle;
	protected double spreadAngle;
	/**
	 * Frame number from mainGame.getTime(); fire() measures its intervals from this value.
	 */
	protected long t; //出現した時間
	/**
	 * setBasic sets this to true on every spawn; while it is false, fire() returns at once.
	 */
	protected boolean fireStock;

	private double startX, startY; //kind4用　出現位置
	/**
	 * These are distances along each axis from the spawn point; once the travel reaches one, that
	 * speed component is set to zero.
	 */
	private int dx, dy; //kind4用　止まるまでの距離

	public Enemy(MainPanel _panel){
		panel = _panel;
		fullLife = 1;
		// Starting dead and parked lets stockCheck hand out this enemy for its first spawn.
		die();
	}

	//各種共通
	public void setBasic(double x, double y, double vx, double vy){
		setPos(x, y);
		Xspeed = vx;
		Yspeed = vy;
		isAlive = true;
		fireStock = true;
		t = panel.mainGame.getTime();
	}

	private void setEnemy(String imageFile, int life, int kind, double x, double y, double vx, double vy){
		getImage(imageFile);
		initLife(life);
		setBasic(x, y, vx, vy);
		this.kind = kind;
	}

	public void setEnemy1(double x, double y, double vx, double vy){
		setEnemy("image/enemy.gif", 1, 2, x, y, vx, vy);
	}
	public void setEnemy2(double x, double y, double vx, double vy){
		setEnemy("image/enemy2.gif", 2, 3, x, y, vx, vy);
	}
	public void setEnemy3(double x, double y, double vx, double vy, int dx, int dy){
		setEnemy("image/enemy3.gif", 5, 4, x, y, vx, vy);
		startX = x;
		startY = y;
		this.dx = dx;
		this.dy = dy;
	}
	public void setEnemy4(double x, double y, double speed, AGameRect target){
		// The velocity starts at zero and aim then sets it toward the target's centre. aim reads
		// this enemy's centre, so it needs the size set by getImage first.
		setEnemy("image/enemy4.gif", 3, 5, x, y, 0, 0);
		aim(target, speed, 0);
	}
	public void setEnemy5(double x, double y, double speed, AGameRect target){
		setEnemy("image/enemy5.gif", 1, 6, x, y, 0, 0);
		aim(target, speed, 0);
	}
	public void setEnemy6(Point pos, XYSpeed speed){
		setEnemy("image/enemy6.gif", 3, 7, pos.x, pos.y, speed.getXspeed(), speed.getYspeed());
	}
	public void setEnemy7(Point pos, XYSpeed speed){
		setEnemy("image/enemy7.gif", 3, 8, pos.x, pos.y, speed.getXspeed(), speed.getYspeed());
	}

	public void move(){
		if(!isAlive){
			return;
		}
		addPos(Xspeed, Yspeed);
		if(kind == 4){
			// The check uses >= after the step, so the enemy stops on the first frame its travel
			// reaches the distance, and may pass it by up to one step.
			if(Math.abs(x - startX) >= dx) Xspeed = 0;
			if(Math.abs(y - startY) >= dy) Yspeed = 0;
		}
		if(dieCheck()){
			die();
		}
	}

	public void fire(){
		if(!isAlive || !fireStock){
			return;
		}
		// The time is counted in frames since the spawn. Frame 0 is skipped because 0 % n is 0,
		// which would fire on the spawn frame itself.
		long time = panel.mainGame.getTime() - t;
		if(time == 0){
			return;
		}
		Player player = panel.mainGame.getPlayer();
		switch(kind){
		case 2:
			if(time % 60 == 0) beam().setBeam1(getCenterPos(), new XYSpeed(4, 0, player), "image/ballA.gif", -1, null);
			break;
		case 3:
			if(time % 40 == 0) beam().setBeam3(getCenterPos(), 120, "image/mineA.gif", -1, null);
			break;
		case 4:
			// This kind fires only once both speed components are zero, and then only on multiples
			// of 100 since the spawn. An enemy that stops at frame 45 fires first at frame 100.
			if(Xspeed == 0 && Yspeed == 0 && time % 100 == 0){
				// Eight beams 45 degrees apart spiral out from here.
				for(int i = 0; i < 8; i++){
					beam().setBeam7(getCenterPos(), Game.getXYspeed(1, i*45), 2, 0.5, 10, "image/shotA.gif", -1, null);
				}
			} break;
		case 5:
			if(time % 80 == 0) beam().setBeam5(getCenterPos(), new XYSpeed(2, 0, player), player, "image/fireB.gif", -1, null);
			break;
		case 7:
			if(time % 60 == 0){
				// The pair differs only in the boolean, and the arrows bend to opposite sides.
				beam().setBeam6(getCenterPos(), new XYSpeed(0, 3), 30, 60, true, "image/arrowB.gif", -1, null);
				beam().setBeam6(getCenterPos(), new XYSpeed(0, 3), 30, 60, false, "image/arrowB.gif", -1, null);
			} break;
		case 8:
			//回復ビーム
			if(time % 50 == 0) beam().setBeam8(getCenterPos(), new XYSpeed(0, 1), 0.05, "image/ballA2.gif", 10, null);
			break;
		default:
		}
	}

	private Beam beam(){
		// The beam is taken from the first N_BEAM beams; when all of them are alive, the last one
		// is reused.
		return Game.stockCheck(panel.mainGame.getBeams(), MainGame.N_BEAM);
	}

	public void damaged(int d){
		// This only lowers life; it never calls die(), so another part of the game must check life
		// and end the enemy.
		life -= d;
	}

	/**
	 * 100 points for each point of full life; it is still read after die().
	 */
	public int getScore(){
		return 100 * fullLife;
	}

	public void die(){
		setPos(STOCK);
		// The speed is zeroed so that a parked enemy stays at STOCK.
		Xspeed = 0;
		Yspeed = 0;
		isAlive = false;
	}

	public void draw(Graphics g){
		if(isAlive) super.draw(g);
	}
}
