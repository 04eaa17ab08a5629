/*
 * Keeps velocity only through the abstract X/Y speed accessors and converts between that pair and
 * a polar view. Magnitude is sqrt(x²+y²) and angle is atan2(y, x). Every polar setter or adder
 * rebuilds both components with cos and sin and writes them back through setXSpeed and setYSpeed,
 * so subclasses supply only the storage.
 */
package game;

public abstract class AGameVector extends AGameRect {

	public double getSpeed(){
		return Math.sqrt(Math.pow( getXSpeed() , 2) + Math.pow(getYSpeed() , 2));
	}
	
	public abstract double getXSpeed();
	public abstract double getYSpeed();
	
	public double getRadian(){
		return Math.atan2(getYSpeed() , getXSpeed() );
	}
	
	public void setVector(double speed , double radian){
		setXSpeed(speed*Math.cos(radian) );
		setYSpeed(speed*Math.sin(radian) );
	}
	public void addVector(double speed, double radian){
		addXSpeed(speed*Math.cos(radian));
		addYSpeed(speed*Math.sin(radian));
	}
	
	public void setSpeed(double speed){
		// At rest atan2(0,0) is 0, so setSpeed from a standstill points along +X; for example
		// setSpeed(3) gives (3, 0).
		double radian = getRadian();
		setXSpeed(speed*Math.cos(radian) );
		setYSpeed(speed*Math.sin(radian));
	}
	public void addSpeed(double speed){
		// For example, addSpeed(2) on (3, 4) gives magnitude 5+2=7 along atan2(4,3), which is
		// (4.2, 5.6).
		speed += getSpeed();
		double radian = getRadian();
		setXSpeed(speed*Math.cos(radian));
		setYSpeed(speed*Math.sin(radian));
	}
	

	
	public abstract void setXSpeed(double Xspeed);
	public void addXSpeed(double Xspeed){
		setXSpeed(getXSpeed() + Xspeed);
	}
	
	public abstract void setYSpeed(double Yspeed);
	public void addYSpeed(double Yspeed){
		setYSpeed(getYSpeed() + Yspeed);
	}
	
	public void setRadian(double radian){
		double speed = getSpeed();
		setXSpeed(speed*Math.cos(radian));
		setYSpeed(speed*Math.sin(radian));
	}
	public void addRadian(double radian){
		double speed = getSpeed();
		radian += getRadian();
		setXSpeed(speed*Math.cos(radian));
		setYSpeed(speed*Math.sin(radian));
	}


	
}
