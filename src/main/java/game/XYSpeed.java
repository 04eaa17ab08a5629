/*
 * Carries a velocity either as x and y components or as a speed, an angle and an AGameRect; each
 * constructor fills only its own fields.
 */
package game;

public class XYSpeed {
	private double xspeed;
	private double yspeed;
	
	protected double speed;
	protected double angle;
	
	protected AGameRect gb;
	
	public XYSpeed( double xspeed, double yspeed ){
		this.xspeed = xspeed;
		this.yspeed = yspeed;
		gb = null;
	}
	public XYSpeed( double speed, double angle, AGameRect gb) {
		this.speed = speed;
		this.angle = angle;
		this.gb = gb;
	}
	public double getXspeed() {
		return xspeed;
	}
	public void setXspeed(double xspeed) {
		this.xspeed = xspeed;
	}
	public double getYspeed() {
		return yspeed;
	}
	public void setYspeed(double yspeed) {
		this.yspeed = yspeed;
	}
	
	/**
	 * Magnitude of the components, so (3, 4) gives 5. It is 0 after the speed-and-angle
	 * constructor, whose speed getPSpeed returns.
	 */
	public double getSpeed() {
		return Math.sqrt(Math.pow(getXspeed(), 2)+Math.pow(getYspeed(), 2));
	}
	public double getPSpeed() {
		return speed;
	}
	public double getAngle() {
		return angle;
	}
	public AGameRect getGb() {
		return gb;
	}
	
}
