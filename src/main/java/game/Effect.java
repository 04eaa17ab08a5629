/*
 * Animates a sprite strip of square frames on its own thread. Each constructor fixes the position
 * and frame size and starts the thread at once. run advances count every 20 ms until it reaches
 * countN, while draw copies frame count from the strip. The first two constructors assume a
 * 20-pixel, 15-frame explosion.
 */
package game;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class Effect extends Thread {
	private int size;
	private Image explosionImage;
	/**
	 * volatile because run writes it on the effect thread while draw reads it on the painting
	 * thread.
	 */
	private volatile int count;
	private int countN;
	private int x, y; //左上の座標
	
	public Effect(int x ,int y) { //エフェクトの左上の座標を引数に
		this.x = x;
		this.y = y;
		this.count = 0;
		ImageIcon icon = new ImageIcon(getClass().getResource("image/explosion.gif"));
		explosionImage = icon.getImage();
		size = 20;
		countN = 15;
		start();
	}
	public Effect(AGameRect gb){
		size = 20;
		this.x = (int)gb.getCenterX() - size/2;
		this.y = (int)gb.getCenterY() - size/2;
		this.count = 0;
		ImageIcon icon = new ImageIcon(getClass().getResource("image/explosion.gif"));
		explosionImage = icon.getImage();
		countN = 15;
		start();
	}
	
	public Effect(int x ,int y,String imageName) { //エフェクトの左上の座標を引数に
		this.x = x;
		this.y = y;
		this.count = 0;
		ImageIcon icon = new ImageIcon(getClass().getResource(imageName));
		explosionImage = icon.getImage();
		size = explosionImage.getHeight(null);
		// ImageIcon waits for the image to load, so its size is known here; a 320×32 strip yields
		// 32-pixel frames and 10 of them.
		countN = explosionImage.getWidth(null)/size;
		start();
	}
	public Effect(GameObject gb , String imageName){
		this.count = 0;
		ImageIcon icon = new ImageIcon(getClass().getResource(imageName));
		explosionImage = icon.getImage();
		size = explosionImage.getHeight(null);
		countN = explosionImage.getWidth(null)/size;
		
		// The position is computed after size is known, so the frame is centered on the object.
		this.x = (int)gb.getCenterX() - size/2;
		this.y = (int)gb.getCenterY() - size/2;
		start();
	}
	
	public void draw(Graphics g) {
		g.drawImage(explosionImage, x, y,x + size,y+size, count*size, 0, count*size+size, size, null);
	}
	
	public void run() {
		while (true) {
			count++;
			// Ends after countN−1 sleeps; 15 frames last about 280 ms.
			if (count == countN) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
