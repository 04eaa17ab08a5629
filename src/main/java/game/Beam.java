/*
 * Pooled projectile that each setBeamN call revives into one motion pattern, storing a kind code
 * one higher than N. Every setter runs in the same order: setBasic revives it and stamps the start
 * time, then the center is placed, the speed set, the charge and trail chosen, and last the kind
 * step, which may read the speed just set. move advances the position each tick and then applies
 * the rule for the current kind. die parks the beam at STOCK and clears its state for reuse. draw
 * turns the image to face its velocity and paints up to three trail effects.
 */
package game;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public class Beam extends GameObject { //ビームクラス
	/**
	 * Negative parking position given to every dead beam by die.
	 */
	protected static final Point STOCK = new Point(-100,-100);
	private boolean effectOn;
	protected boolean rotationOn = true;
	private boolean turnRight = true;
	private AGameRect target;
	/**
	 * Its meaning depends on kind: the launch spot for kind 3, the last turn point for kind 7, and
	 * the drifting orbit center for kind 8.
	 */
	private Point2D.Float point; //一時点
	/**
	 * Game time at setBasic; move measures the beam's age as getTime() minus this.
	 */
	private long t;
	private int aliveTime; //kind3 4用　生きてる時間
	private double range; //kind2 6 7用　射程距離・半径
	private double rate; //kind6 7用　曲線の角度・半径の拡大率
	private Effect[] effect = new Effect[3];
	private String effectName;
	private static final double UP_SPEED = 0.05;
	
	
	public Beam(MainPanel _panel){
		panel = _panel;
		attack = true;
		point = new Point2D.Float();
		die(false);
	}
	
	//各種共通
	protected void setBasic(String imageFile){
		isAlive = true;
		getImage(imageFile);
		t = panel.mainGame.getTime();
		attack = true;
	}
	
	/**
	 * With no target the given components are used as they are; otherwise the target, speed and
	 * angle offset go to aim.
	 */
	private void setXYSpeed(XYSpeed speed){
		if(speed.getGb() == null){ //speedが直接指定されていた場合
			setXSpeed(speed.getXspeed() );
			setYSpeed(speed.getYspeed() );
		} else { //角度
			aim(speed.getGb(), speed.getPSpeed() ,speed.getAngle() );
		}		
	}
	
	/**
	 * A negative charge (e.g. -1) returns early, leaving attack true from setBasic and damage
	 * untouched; zero or more becomes the damage and clears attack.
	 */
	private void setCharge(int charge){
		if(charge<0)
			return;
		damage = charge;
		attack = false;
	}
	
	private void setEffect(String effectName){
		if(effectName == null)
			return;
		effectOn = true;
		this.effectName = effectName;
	}
	

	/*--------------------------KIND1--------------------------
	
	引数説明	Point pos / XYSpeed speed / String imageFile
		ＸＹ座標引数,XY座標で指定するスピード,imageのファイル名を指定
		攻撃力はマイナス値=-1だと誘爆、0以上ならその数値のダメージ
	*/
	public void setBeam1(Point pos,XYSpeed speed,String imageFile,int charge,String effectName){
		setBasic(imageFile);
		setCenterPos(pos);
		setXYSpeed(speed);
		setCharge(charge);
		setEffect(effectName);
		setKind1();
		
	}
	private void setKind1(){
		kind=2;
	}
	
	/*--------------------------KIND2--------------------------

	引数説明	Point pos / XYSpeed speed / int range / AGameRect target / String imageFile
		ＸＹ座標引数,XY座標で指定するスピード,射程距離,追跡対象を指定
		攻撃力はマイナス値=-1だと誘爆、0以上ならその数値のダメージ
	*/
	public void setBeam2(Point pos,XYSpeed speed,int range,AGameRect target,String imageFile,int charge,String effectName){
		setBasic(imageFile);
		setCenterPos(pos);
		setXYSpeed(speed);
		setCharge(charge);
		setEffect(effectName);
		setKind2(range,target);
	}
	private void setKind2(int range,AGameRect _target){
		kind=3;
		this.range = range;
		this.target = _target;
		// Records the launch position so that move can compare the distance travelled against
		// range.
		point.setLocation(x,y);
		
	}
	
	/*--------------------------KIND3--------------------------
	
	引数説明	Point pos / int time / String imageFile
		ＸＹ座標引数,生きてる時間,imageのファイル名を指定
		攻撃力はマイナス値=-1だと誘爆、0以上ならその数値のダメージ
	*/
	public void setBeam3(Point pos,int time,String imageFile,int charge,String effectName){
		setBasic(imageFile);
		setCenterPos(pos);
		setXYSpeed(new XYSpeed(0,0));
		setCharge(charge);
		setEffect(effectName);
		setKind3(time);
	}
	private void setKind3(int time){
		kind=4;
		rotationOn = false;
		aliveTime = time;
	}
	
	/*--------------------------KIND4--------------------------
	
	引数説明	Point pos / XYSpeed speed / String imageFile
		*/
	public void setBeam4(Point pos,XYSpeed speed,int time,String imageFile,int charge,String effectName){
		setBasic(imageFile);
		setCenterPos(pos);
		setXYSpeed(speed);
		setCharge(charge);
		setEffect(effectName);
		setKind4(time);
		
	}
	private void setKind4(int time){
		kind=5;
		aliveTime = time;
	}

	/*--------------------------KIND5--------------------------
	
	引数説明	Point pos / XYSpeed speed / String imageFile
		*/
	public void setBeam5(Point pos,XYSpeed speed,AGameRect gb,String imageFile,int charge,String effectName){
		setBasic(imageFile);
		setCenterPos(pos);
		setXYSpeed(speed);
		setCharge(charge);
		setEffect(effectName);
		setKind5(gb);
	}
	private void setKind5(AGameRect gb){
		kind=6;
		target = gb;
		// Reused as the rate handed to track on every tick of kind 6.
		speed = UP_SPEED;
	}
	
	/*--------------------------KIND6--------------------------
	
	引数説明	Point pos / XYSpeed speed / int angle / int distance / boolean rorl
		ＸＹ座標引数,XY座標で指定するスピード,曲がる角度,曲がるまでの距離,最初に曲がる向き
		攻撃力はマイナス値=-1だと誘爆、0以上ならその数値のダメージ
	*/
	public void setBeam6(Point pos,XYSpeed speed,int angle,int distance ,boolean rorl,String imageFile,int charge,String effectName){
		setBasic(imageFile);
		setCenterPos(pos);
		setXYSpeed(speed);
		setCharge(charge);
		setEffect(effectName);
		setKind6(rorl , angle,distance);
	}
	/**
	 * Makes a zigzag. For rorl true and angle 30 the heading first turns +30°, and turnRight is
	 * set false, so the first turn in move is −60°. The beam therefore swings between +30° and
	 * −30° about its launch line.
	 */
	private void setKind6(boolean rorl,int angle,int dis){
		kind=7;
		range = dis;
		this.rate = Math.toRadians(angle);

		if(rorl){ //右？左？
			addRadian(this.rate);
		} else {
			addRadian(-this.rate);
		}
		
		double radian = getRadian();
		// Puts the turn point range/2 behind the center along the new heading, so, measured from
		// the center, the first leg is half as long as the later ones, which keeps the zigzag
		// centered.
		point.setLocation(getCenterX()-(range/2)*Math.cos(radian),getCenterY()-(range/2)*Math.sin(radian));
		turnRight = !rorl; //曲がる向きもそれっぽく
	}
	
	/*--------------------------KIND7--------------------------
	
	引数説明	Point pos / XYSpeed speed / double rSpeed / double aRate / int r
		ＸＹ座標引数,XY座標で指定するスピード,角速度,半径の拡大率,半径
		攻撃力はマイナス値=-1だと誘爆、0以上ならその数値のダメージ
	*/
	public void setBeam7(Point pos,XYSpeed speed,double rSpeed,double aRate,int r,String imageFile,int charge,String effectName){
		setBasic(imageFile);
		setCenterPos(pos);
		setXYSpeed(speed);
		setCharge(charge);
		setEffect(effectName);
		setKind7(pos,rSpeed,aRate,r);
	}
	private void setKind7(Point pos ,double rSpeed,double aRate,int r){
		kind=8;
		// The orbit center starts r ahead along the heading. Move then adds 180° to this angle, so
		// at age 0 the beam sits back on pos.
		point.setLocation(pos.x+r*Math.cos(getRadian()), pos.y+r*Math.sin(getRadian()));

		speed = rSpeed; //角速度
		rate = aRate;
		range = r; //半径
	}
	
	/*--------------------------KIND8--------------------------
	
	引数説明	Point pos / XYSpeed speed / String imageFile
		*/
	public void setBeam8(Point pos,XYSpeed speed, double upSpeed , String imageFile, int charge,String effectName){
		setBasic(imageFile);
		setCenterPos(pos);
		setXYSpeed(speed);
		setCharge(charge);
		setEffect(effectName);
		kind=9;
		this.speed = upSpeed;
	}

	
	//移動処理
	public void move(){
		if(!isAlive){
			return;
		}
		//共通^処理

		addPos(Xspeed,Yspeed);
		
		// Age in ticks since setBasic.
		long time = panel.mainGame.getTime()- t;
		
		// Trails spawn at ages 0, 10 and 20 modulo 30 into three slots, and each slot is
		// overwritten every 30 ticks.
		if(effectOn){
			if(time%30 == 0 ){
		effect[0] = new Effect(this ,  effectName);
		} 
		if(time%30 == 10 ){
			effect[1] = new Effect(this , effectName);
		}
		if(time%30 == 20 ){
				effect[2] = new Effect(this ,  effectName);
			}
		}
		//各種処理
		switch(kind){

		case 3:
			if(Game.getDistance(this, point) >range){
				aim(target, getSpeed(), 0);
				// A huge range keeps the check false from now on, so the beam turns toward the
				// target only once.
				range = 100000;
			} break;
		case 4:
			// Exact equality, so the beam expires on the tick its age equals aliveTime.
			if(time == aliveTime){
				die(false);
			} break;
			
		case 5:
			if(time == aliveTime){
				die(false);
			}
			// Each axis slows by 0.1 per tick and snaps to 0 once it is within 0.1; a Yspeed of 4
			// stops after about 40 ticks.
			if(Math.abs(Xspeed) > 0.1){
				Xspeed -= (Xspeed > 0)? 0.1:-0.1;
			} else {
				Xspeed = 0;
			}
			if(Math.abs(Yspeed) > 0.1){
				Yspeed -= (Yspeed > 0)? 0.1:-0.1;
			} else {
				Yspeed = 0;
			}
			
			break;
			
		case 6:
			track(target , speed);
			break;
			
		case 7:
			if(Game.getDistance(this, point) >= range){
				point.setLocation(getCenterX(),getCenterY() );
				addRadian((turnRight)? rate*2:-rate*2);
				turnRight = !turnRight;
			} break;
			
		case 8:
			// The angle grows by speed degrees per tick, the center drifts with the velocity, and
			// the position set here replaces the addPos step above. The radius grows by rate each
			// tick, so the path is a drifting spiral.
			double radian = getRadian()+Math.toRadians(speed*time+180);
			point.setLocation(point.x + Xspeed , point.y + Yspeed);
			setCenterPos(point.x+range*Math.cos(radian), point.y+range*Math.sin(radian));
			range += rate;
			break;
			
		case 9:
			// Keeps the heading and raises the magnitude each tick; upSpeed 0.05 takes a speed of
			// 2 to 3 in 20 ticks.
			addSpeed(speed);
			break;
			
			default:
		}
		//消滅チェック
		if(dieCheck()){
			die(false);
		}
	}
	
	//消滅
	public void die(boolean b){
		if(b){
			// The burst is created before setPos, so it appears where the beam was and not at
			// STOCK.
			effect[0] = new Effect(this ,  "image/effect5.gif"); //bombEffect
		} 
		this.t = 0;
		range = 0;
		setPos(STOCK);
		effectOn = false;
		rotationOn = true;
		isAlive = false;
	}
	
	@Override
	public void draw(Graphics g){
		
		//回転
		if(rotationOn){
			BufferedImage bimg;
			 try{
			 bimg = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
	
			 Graphics bg = bimg.getGraphics();
			 bg.drawImage(image,0,0,null);
			 bg.dispose();
			 } catch(IllegalArgumentException e){ //幅・高さが0以下のとき
				 bimg = null;
			 }
			 Graphics2D g2 = (Graphics2D) g;
			   // AffineTransformのインスタンスを生成
			   AffineTransform at = new AffineTransform();
			   // -atan2(X, Y) turns the image's downward axis onto the velocity: (0, 4) draws
			   // unrotated, and (4, 0) turns it a quarter so the bottom faces right.
			   at.setToRotation( -Math.atan2(Xspeed , Yspeed) ,  width/2, height/2);
	
			   // AffineTransformOpのインスタンスを生成
			   AffineTransformOp atop = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
			   g2.drawImage(bimg, atop, (int)(x), (int)(y) );
		} else {
			g.drawImage(image,(int)x,(int)y,null);
		}
		for(int i = 0;i < effect.length; i++){
			if(effect[i] != null){
				effect[i].draw(g);
			}
		}
	}

	public long getT() {
		return t;
	}

}
