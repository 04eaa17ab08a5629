/*
 * A pooled player shot: idle instances sit off-screen at STOCK with isAlive false until a setShot
 * method reuses them with a new image, position, velocity and kind.
 */
package game;

import java.awt.Graphics;
import java.awt.Point;

public class Shot extends GameObject{
	
	protected static final Point STOCK = new Point( -20, -20 );
	
	private Effect effect;

	public Shot( MainPanel panel ) {
		super();
		this.x = STOCK.x;
		this.y = STOCK.y;
		Xspeed = 0;
		this.panel = panel;
		die(false);
	}
	
	public void setShotA( Player p ) {
		getImage("image/shotC.gif");
		setPos( p.getCenterX() - width / 2.0 , p.y );
		Yspeed = -15;
		isAlive = true;
		attack = true;
		kind = 2;
	}
	/**
	 * Slow ball that drifts 0.5 right when lr is true and left otherwise.
	 */
	public void setShotA( Player p , boolean lr ) {
		getImage("image/ballB.gif");
		setPos( p.getCenterX() - width / 2.0 , p.y );
		Yspeed = -5;
		Xspeed = lr ? 0.5 : -0.5;
		isAlive = true;
		attack = true;
		kind = 3;
	}
	public void setShotD( Player p ) {
		getImage("image/bigBallB.gif");
		setPos( p.getCenterX() - width / 2.0 , p.y - height );
		Yspeed = -5;
		isAlive = true;
		attack = false;
		kind = 4;
	}
	public void move() {
		if(!isAlive) return;
		addPos(Xspeed,Yspeed);
		if(dieCheck()) {
			die(false);
		}
	}
	/**
	 * Returns the shot to the pool; when b is true it also leaves a hit effect, which draw keeps
	 * painting.
	 */
	public void die(boolean b) {
		if(b) effect = new Effect(this, "image/effect5.gif");
		setPos( STOCK );
		Xspeed = 0;
		isAlive = false;
	}

	public void draw(Graphics g) {
		g.drawImage(image, (int)x,(int)y, null);
		if(effect != null) effect.draw(g);
		
	}

}
