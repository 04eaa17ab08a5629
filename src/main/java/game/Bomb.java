/*
 * Player shield. setBomb starts it and records the start time. Each move re-centers it on the
 * player and cancels every live beam it overlaps: the beam dies with a burst, the player gains one
 * charge and a hit effect is shown. It ends exactly EFFECT_TIME ticks after it starts, and draw
 * spins the image one degree per game tick.
 */
package game;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public class Bomb extends GameObject {
	private static final long EFFECT_TIME = 300;
	private long t;
	private Effect effect;
	
	public Bomb(MainPanel _panel){
		panel = _panel;
		die(false);
	}
	
	public void setBomb(Player p){
		getImage("image/blueAura.gif"); //ボムの画像
		// This placement lasts only until the first move, which re-centers the shield on the
		// player.
		setPos((int)p.x+p.getWidth()/2 - width/2 , (int)p.y - height);
		t = panel.mainGame.getTime();
		isAlive = true;
		kind=2;
	}
	
	public void move(){
		if(isAlive){
			x = panel.mainGame.getPlayer().x - width/2 + 3;
			y = panel.mainGame.getPlayer().y - height/2 + 3;
			
			//回転のかわりに無敵モーション
			for(int i=0 ;i < MainGame.N_BEAM; i++){
				if( panel.mainGame.getBeams()[i].isAlive() && Game.collisionDetection(this, panel.mainGame.getBeams()[i] ) ){ //あたり判定
					panel.mainGame.getBeams()[i].die(true);
					panel.mainGame.getPlayer().setCharge(+1); //誘爆
					effect = new Effect(this , "image/effect7.gif");
				}
			}
			
			// Exact equality with start+300, so the shield ends on that tick.
			if(panel.mainGame.getTime() == t+EFFECT_TIME){
				die(false);
			}
		}
	}
	
	public void draw(Graphics g){
		if(isAlive){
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
			   // The angle is game time in degrees, so at time 90 the image is a quarter turn
			   // round.
			   at.setToRotation(Math.PI*(panel.mainGame.getTime())/180,  width/2, height/2);
	
			   // AffineTransformOpのインスタンスを生成
			   AffineTransformOp atop = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
			   g2.drawImage(bimg, atop, (int)(x), (int)(y) ); //回転した画像を描画
				if(effect != null){
					effect.draw(g);
				}
		}
	}
	@Override
	public void die(boolean b) {
		isAlive = false;
	}

}
