/*
 * Keeps an object's top-left corner as doubles and its size as ints. The centre getters and
 * setters convert through half the size, and the Point forms cut the fractions off by casting to
 * int.
 */
package game;

import java.awt.Point;

/**
 * Position and size of an object on the field; x and y are the top-left corner.
 */
public abstract class AGameRect {

	protected double x;
	protected double y;
	protected int width;
	protected int height;

	public double getCenterX(){
		return x + width / 2.0;
	}
	public double getCenterY(){
		return y + height / 2.0;
	}
	public int getWidth(){
		return width;
	}

	public Point getPos(){
		return new Point((int)x, (int)y);
	}
	public Point getCenterPos(){
		return new Point((int)getCenterX(), (int)getCenterY());
	}

	public void setPos(double x, double y){
		this.x = x;
		this.y = y;
	}
	public void setPos(Point p){
		setPos(p.x, p.y);
	}
	public void setCenterPos(double x, double y){
		// For example, a 20x20 object centred at 310,570 gets its corner at 300,560.
		setPos(x - width / 2.0, y - height / 2.0);
	}
	public void setCenterPos(Point p){
		setCenterPos(p.x, p.y);
	}

	public void addPos(double dx, double dy){
		x += dx;
		y += dy;
	}
	public void addX(double dx){
		x += dx;
	}
	public void addY(double dy){
		y += dy;
	}
}
