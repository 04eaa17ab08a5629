/*
 * Boss enemy that comes down to y = 120, then patrols between left and right while firing on a
 * fixed 550-tick timeline. move keeps resetting t during the descent, so the timeline's tick 0 is
 * the moment of arrival. fire draws free beams from the shared pool through Game.stockCheck and
 * plays a sound only on ticks that fire. draw spins the sprite and rings it with a life arc.
 */
package game;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public class Boss extends Enemy {
	private static final double ONE_BEAM1_SPEED = 4 , ONE_BEAM2_SPEED = 6 , ONE_BEAM3_SPEED = 6;
	private static final int ONE_BEAM1_N = 13,ONE_BEAM2_RANGE = 100, ONE_BEAM3_N = 10;
	
	public Boss(MainPanel _panel){
		super(_panel);
	}
	
	public void setBoss1(){
		getImage("image/boss.gif");
		setBasic(300,0,0,0);
		left = 100; //おきまり
		// Patrol limits keep the whole sprite between x = 100 and x = 500.
		right = 500-width;
		fullLife = 50;
		life = fullLife;
		speed = 3;//スピード
		kind = 2;
		waveAngle = 15; //interval角　攻撃波の間隔を角度で指定
		spreadAngle = 20.0; //散弾の間隔角
	}
	
	/**
	 * Differs from setBoss1 in its image and in the second argument to setBasic.
	 */
	public void setBoss2(){
		getImage("image/boss2.gif");
		setBasic(300,30,0,0);
		left = 100; //おきまり
		right = 500-width;
		fullLife = 50;
		life = fullLife;
		speed = 3;//スピード
		kind = 2;
		waveAngle = 15; //interval角　攻撃波の間隔を角度で指定
		spreadAngle = 20.0; //散弾の間隔角
	}

	public void setBoss3(){
		setBoss1();
	}
	
	public void move(){
		if(!isAlive){
			return;
		}
		addPos(Xspeed,Yspeed);
		if(kind == 2){
			// Moves down one pixel per tick and keeps restarting the clock, so attacks wait for
			// arrival.
			if(y <120){
				y++;
				t = panel.mainGame.getTime();
			}
			// Exact equality: the patrol and the attacks run only when y lands on 120 exactly.
			if(y == 120){
				x += speed;
				if(x <= left || x >= right){
					// Reverses once x reaches or passes a limit, so the boss bounces between the
					// two bounds.
					speed = -speed; //左右移動処理
				}
			}
		}
	}
	
	public void fire() {
		if(!isAlive){
			return;
		}
		if(fireStock){ //ファイア待機ストックフラグ
			boolean noise = true;
			if(kind == 2){
				if(y == 120){
					// Cycle: aimed fans at 70 and 130, five mirrored pairs at 200, a slow wide
					// beam at 300, and from 400 to 520 an aimed shot plus a ring every 20 ticks.
					// Every other tick sets noise false.
					switch((int)((panel.mainGame.getTime()-t)%550) ){ //boss1 f
					case 70:
						fireWideAimONE();						break;
					case 130:
						fireWideAimONE();						break;

					case 200:
						for(int i = 1; i <= 5; i++){
								// Pair i leaves with x speed ±2i and range 40i; for i=3 that is ±6
								// and 120 before the beam turns toward the player.
								Game.stockCheck( panel.mainGame.getBeams(),MainGame.N_BEAM).setBeam2(getCenterPos(), new XYSpeed( 2*i ,1), 40*i , panel.mainGame.getPlayer() ,"image/iceA.gif",-1,"image/effect3.gif");
								Game.stockCheck( panel.mainGame.getBeams(),MainGame.N_BEAM).setBeam2(getCenterPos(), new XYSpeed( -2*i ,1),40*i, panel.mainGame.getPlayer() ,"image/iceA.gif",-1 ,"image/effect3.gif");
								//誘惑型
						} break;
						
					case 300:
						// Kind-5 beam: its speed of 4 decays to a stop in about 40 ticks, and it
						// expires after 800. A charge of 80 sets the damage and clears attack.
						Game.stockCheck(panel.mainGame.getBeams(), MainGame.N_BEAM).setBeam4(getCenterPos() , new XYSpeed(0,4), 800, "image/wideB.gif" , 80,null);
						break;

					case 400:
						// Shot angles go 225, 180, 135, 90, 45, 0 and 315 in turn, a sweep
						// stepping 45° every 20 ticks.
						fireAimONE(225);fireWideONE();						break;
					case 420:
						fireAimONE(180);fireWideONE();						break;
					case 440:
						fireAimONE(135);fireWideONE();						break;
					case 460:
						fireAimONE(90);fireWideONE();						break;
					case 480:
						fireAimONE(45);fireWideONE();						break;
					case 500:
						fireAimONE(0);fireWideONE();						break;
					case 520:
						fireAimONE(315);fireWideONE();						break;
						default: noise= false;
					}
				if(noise){
					WaveEngine.play(6);
				}
			}
			}
		}
	}

	private void fireWideAimONE(){
		for(int i = 0; i < ONE_BEAM1_N ;i++){
			// Thirteen beams 15° apart, offset from −90 to +90 relative to the player, which Beam
			// passes to aim.
			Game.stockCheck(panel.mainGame.getBeams(),MainGame.N_BEAM).setBeam1(getCenterPos() , new XYSpeed( ONE_BEAM1_SPEED, i*waveAngle-90 , panel.mainGame.getPlayer() ), "image/arrowA.gif",-1,null);
				//レーザー型
		}
	}
	private void fireAimONE(int angle){
					// The Y term is negated because screen Y points down: angle 90 gives (0, −6),
					// straight up, and 225 gives about (−4.24, 4.24), down-left.
					Game.stockCheck(panel.mainGame.getBeams(),MainGame.N_BEAM).setBeam2(getCenterPos() , new XYSpeed( ONE_BEAM2_SPEED*Math.cos( Math.toRadians(angle) ),-ONE_BEAM2_SPEED*Math.sin(Math.toRadians(angle))) , ONE_BEAM2_RANGE,panel.mainGame.getPlayer(), "image/bigFireA.gif",-1,null); //吸い込まれ型
	}
	private void fireWideONE(){
		for(int i = 0; i < ONE_BEAM3_N ;i++){
			// Ten beams at multiples of 20°, from 0 to 180.
			Game.stockCheck(panel.mainGame.getBeams(),MainGame.N_BEAM).setBeam1(getCenterPos() , Game.getXYspeed(ONE_BEAM3_SPEED, i*spreadAngle ), "image/fireA.gif",-1,null);
			//散弾型
		}
	}
	
	public void draw(Graphics g) {
			BufferedImage bimg;
			 try{
			 bimg = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
	
			 Graphics bg = bimg.getGraphics(); //BufferedImageに直接描き込むGraphicsオブジェクトを画像から取得
			 bg.drawImage(image,0,0,null); //半透明の画像を描画
			 bg.dispose();
			 } catch(IllegalArgumentException e){ //幅・高さが0以下のとき
				 bimg = null;
			 }
			 Graphics2D g2 = (Graphics2D) g;
			   // AffineTransformのインスタンスを生成
			   AffineTransform at = new AffineTransform();
			   at.setToRotation(Math.PI*(panel.mainGame.getTime())/180,  width/2, height/2);
	
			   // AffineTransformOpのインスタンスを生成
			   AffineTransformOp atop = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
			   g2.drawImage(bimg, atop, (int)(x), (int)(y) ); //回転した画像を描画
			   
			   // No life ring is drawn when fullLife is 1.
			   if(fullLife != 1) {
				   g.setColor(Color.WHITE);
				   // The arc starts at 90° and sweeps 360*life/fullLife in integer math; life 25
				   // of 50 draws a half circle. Its size is the larger side plus 20.
				   g.drawArc((int)x -10, (int)y-10, (width > height)? width + 20:height + 20,(width > height)? width + 20:height + 20, 90, 360*life/fullLife);
			   }
	} 
}
