/*
 * Holds the player ship's movement, firing, bomb and charge state, with timers counted in frames.
 * move applies a direction and clamps the ship inside the panel. fire and bomb take shots and the
 * bomb from mainGame's shared objects. die starts respawn timers, which draw counts down each
 * frame before it paints the ship, the charge arc and the bomb ring.
 */
package game;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class Player extends GameObject{

	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	public static final int LEFT_UP = 4;
	public static final int LEFT_DOWN = 5;
	public static final int RIGHT_UP = 6;
	public static final int RIGHT_DOWN = 7;
	
	protected boolean moveOn = true;

	public static final int A_INTERVAL = 10; //BBの発射間隔(*1/60=秒)
	public static final int B_INTERVAL = 30; //Cの発射間隔(*1/60=秒)
	public static final int D_INTERVAL = 40; //必殺技の発射間隔(*1/60=秒)

	private Image dImage; //プレイヤーの背面に描く画像
	private Image mImage; //プレイヤーの無敵中の画像

	private long lastAFire = 0;      //最後にBBを発射した時間を入れる
	private long lastABall = 0;      //最後にCを発射した時間を入れる
	private long lastDFire = 0;      //最後に必殺技を発射した時間を入れる
	
	private int dieTime;      //死んだ後の無敵時間の代入用
	private int stopTime;      //死んで動けなくなる時間の代入用
	
	protected int charge = 0;         //チャージ量用(0~fullCharge)
	public static final int fullCharge = 100;
	
	public static final int MAX_BOMB = 15;
	
	private int bomb;
	protected int useBomb = 0;
	protected static final int BOMB_TIME = 60;
	protected Effect effect;

	//プレイヤーの設定
	public Player(int x, int y,MainPanel panel) {
		this.x = x;
		this.y = y;
		initLife(3);
		setBomb(5);
		speed = 5;
		// Per-axis step for diagonal moves: 5/√2 ≈ 3.54, so a diagonal step also covers a distance
		// of 5.
		Xspeed = speed/Math.sqrt(2);
		this.panel = panel;
		getImage("image/playerMain.gif");
		dImage = returnImage("image/player.gif"); //プレイヤーの背面に描く画像
		mImage = returnImage("image/yellowAura.gif"); //プレイヤーの無敵中の画像
		
		initPlayer();
		
	}

	//プレイヤー移動
	public void move(int dir) {
		if(moveOn) {
			if(dir == LEFT) addX( -speed );
			if(dir == RIGHT) addX( +speed );
			if(dir == DOWN) addY( +speed );
			if(dir == UP) addY( -speed );
			if(dir == LEFT_UP) { addX(-Xspeed); addY(-Xspeed); }
			if(dir == LEFT_DOWN) { addX(-Xspeed); addY(+Xspeed); }
			if(dir == RIGHT_UP) { addX(+Xspeed); addY(-Xspeed); }
			if(dir == RIGHT_DOWN) { addX(+Xspeed); addY(+Xspeed); }
		}
		// Clamping runs even while moveOn is false, which keeps the top-left corner between 0 and
		// the panel size minus the ship size.
		if(x < 0) {
			x = 0;
		}else if(x > MainPanel.WIDTH - width ){
			x = (MainPanel.WIDTH - width);
		}
		if( y < 0 ){
			y = 0;
		}else if( y > MainPanel.HEIGHT - height ){
			y = (MainPanel.HEIGHT - height);
		}
	}

	/**
	 * Runs once per draw, so after die the ship can move again after 25 frames and is alive again
	 * after 100.
	 */
	private void countTime() {
		if(dieTime > 0) {
			dieTime -= 1;
			if(dieTime == 0) {
				isAlive = true;
			}
		}
		if(stopTime > 0) {
			stopTime -= 1;
			if(stopTime == 0) moveOn = true;
		}
	}


	/**
	 * With attack false, fires the special shot at most once per 40 time units. Otherwise it fires
	 * a straight shot every 10 units. Side balls sit behind that same gate, so they fire only on
	 * straight-shot frames and only after more than 30 units since the last pair.
	 */
	public void fire(boolean attack) {
		//必殺技
		if( !attack ) {
			if( panel.mainGame.getTime() - lastDFire < D_INTERVAL ) return;
			lastDFire = panel.mainGame.getTime();
			Game.stockCheck(panel.mainGame.getShots(),MainGame.N_SHOT).setShotD(this);
			return;
		}
		//BB
		if( panel.mainGame.getTime() - lastAFire < A_INTERVAL ) return;
		lastAFire = panel.mainGame.getTime();
		
		Game.stockCheck(panel.mainGame.getShots(),MainGame.N_SHOT).setShotA(this);
		
		//C
		if( panel.mainGame.getTime() - lastABall > B_INTERVAL ) {
			Game.stockCheck(panel.mainGame.getShots(),MainGame.N_SHOT).setShotA(this, true);
			Game.stockCheck(panel.mainGame.getShots(),MainGame.N_SHOT).setShotA(this, false);
			lastABall = panel.mainGame.getTime();
		}
	}
	
	/**
	 * Needs a bomb in stock and no ring still fading. Reverses every live beam whose attack flag
	 * is set.
	 */
	public void bomb() {
		if( getBomb() > 0 && useBomb == 0 ) {
			// 敵の弾を跳ね返す
			for( int i = 0 ; i < MainGame.N_BEAM ; i++ ) {
				if( panel.mainGame.getBeams()[i].isAlive && panel.mainGame.getBeams()[i].attack ) {
					panel.mainGame.getBeams()[i].setSpeed( - panel.mainGame.getBeams()[i].getSpeed() );
				}
			}
			setBomb( getBomb() - 1 );
			useBomb = BOMB_TIME;
			panel.mainGame.getBomb().setBomb(this);
			WaveEngine.play(4);
		}
	}
	
	

	public void draw(Graphics g){
		countTime();
		if(!isAlive) g.drawImage(mImage, (int)x -12,(int)y -12, null);
		g.drawImage(dImage, (int)x -8,(int)y -10, null);
		g.drawImage(image, (int)x,(int)y, null);
		g.setColor(Color.GREEN);
		// The arc starts at the top and sweeps in proportion to charge; for example, charge 25
		// gives 90 degrees.
		g.drawArc((int)x -20,(int)y -20, width > height ? width + 40 : height + 40, width > height ? width + 40 : height + 40, 90, 360 * charge / fullCharge );
		
		if(effect != null ) effect.draw(g);
		
		if( useBomb > 0 ) {
			// As useBomb counts down from 60 to 1, the ring offset grows from 40 to 99 and its
			// alpha fades from 60 to 1.
			int ub = 100 - useBomb;
			g.setColor( new Color( 255, 255, 255, useBomb ));
			g.drawOval((int)x - ub, (int)y - ub, width + ub*2, height + ub*2);
			useBomb--;
		}
	}


	public int getCharge() {
		return charge;
	}


	/**
	 * Adds to charge instead of replacing it. At fullCharge, charge turns into one bomb, capped at
	 * MAX_BOMB, and resets to 0.
	 */
	public void setCharge( int charge ) {
		this.charge += charge;
		if( this.charge >= fullCharge ) {
			WaveEngine.play(5);
			effect = new Effect(this, "image/effect10.gif");
			setBomb(getBomb() + 1);
			if(getBomb() > MAX_BOMB) setBomb(MAX_BOMB);
			this.charge = 0;
		} else {
			 WaveEngine.play(8);
		}
	}


	public int getBomb() {
		return bomb;
	}


	public void setBomb(int bomb) {
		this.bomb = bomb;
	}

	public void initPlayer(){
		life = fullLife;
		moveOn = true;
		dieTime = 0;
		stopTime = 0;
		isAlive = true;
		setBomb( 5 );
		useBomb = 0;
		initTime();
		setPos(300, 560);
	}

	/**
	 * Returns true only once life falls below 0. Dying also clears charge and grants two bombs,
	 * capped at MAX_BOMB.
	 */
	public boolean die() {
		moveOn = false;
		isAlive = false;
		charge = 0;
		setBomb(getBomb() + 2);
		if(getBomb() > MAX_BOMB) setBomb(MAX_BOMB);
		dieTime = 100;
		stopTime = 25;
		
		life -= 1;
		if(life < 0) {
			return true;
		}
		return false;
	}

	public void initTime(){
		lastAFire = 0;
		lastABall = 0;
		lastDFire = 0;
	}
	
	public Image getdImage() {
		return dImage;
	}


	public void setdImage(Image dImage) {
		this.dImage = dImage;
	}

}
