package game;

import java.awt.Graphics;
import java.awt.Image;

/**
 * A moving object of the play field: its picture, velocity, life and alive state.
 */
public class GameObject extends AGameVector {

	protected MainPanel panel;
	protected Image image;

	protected double Xspeed;
	protected double Yspeed;
	protected double speed;

	protected boolean isAlive;
	protected boolean attack;
	protected int kind;
	/**
	 * Taken off an enemy's life at each hit; shots never set it.
	 */
	protected int damage = 1;
	protected int life;
	protected int fullLife;

	public double getXSpeed(){
		return Xspeed;
	}
	public double getYSpeed(){
		return Yspeed;
	}
	public void setXSpeed(double Xspeed){
		this.Xspeed = Xspeed;
	}
	public void setYSpeed(double Yspeed){
		this.Yspeed = Yspeed;
	}

	/**
	 * Sets the picture and takes its size; the path's file name is looked up in the panel.
	 */
	public void getImage(String path){
		image = returnImage(path);
		// The size comes from the picture, so this must run before any centre or collision use.
		width = image.getWidth(null);
		height = image.getHeight(null);
	}
	public Image returnImage(String path){
		// Only the text after the last '/' is used: "image/enemy.gif" looks up "enemy.gif", and a
		// path with no '/' is used whole.
		return panel.getImage(path.substring(path.lastIndexOf('/') + 1));
	}

	public void initLife(int life){
		this.life = life;
		fullLife = life;
	}
	public int getLife(){
		return life;
	}
	public int getDamage(){
		return damage;
	}
	public boolean isAlive(){
		return isAlive;
	}

	/**
	 * True once the object is wholly outside the play field.
	 */
	public boolean dieCheck(){
		// An object that only touches an edge still counts as inside.
		return x + width < 0 || x > MainPanel.WIDTH || y + height < 0 || y > MainPanel.HEIGHT;
	}

	/**
	 * Sets the velocity to speed toward the target's centre, turned by angle degrees.
	 */
	public void aim(AGameRect target, double speed, double angle){
		// With an angle of 0 the object heads straight at the target.
		setVector(speed, radianTo(target) + Math.toRadians(angle));
	}
	/**
	 * Adds rate of velocity toward the target's centre at each call.
	 */
	public void track(AGameRect target, double rate){
		// Each call adds to the velocity, so repeated calls keep raising the speed toward the
		// target.
		addVector(rate, radianTo(target));
	}
	private double radianTo(AGameRect target){
		// Screen y points down, so a positive angle turns clockwise on screen.
		return Math.atan2(target.getCenterY() - getCenterY(), target.getCenterX() - getCenterX());
	}

	public void die(boolean b){
		isAlive = false;
	}

	public void draw(Graphics g){
		g.drawImage(image, (int)x, (int)y, null);
	}
}
