/*
 * Shows the result screen on every repaint: the clear image with a red ring, or the game-over
 * image opening and closing sideways. Each draw call moves time one step and reverses step at 0
 * and at half the image width plus waitTime. The score and a key prompt are drawn either way.
 */
package game;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class Ending {

	private MainPanel panel;
	private Image[] image;
	private int time = 0;
	private byte step = 1;
	private String[] imageName = {"image/gameclear.gif", "image/gameover.gif"};


	public Ending(MainPanel _panel) {
		panel = _panel;

		image = new Image[imageName.length];
		for (int i = 0; i < imageName.length; i++) {
			ImageIcon icon = new ImageIcon(getClass().getResource(imageName[i]));
			image[i] = icon.getImage();
		}
	}

	private int waitTime = 50;
	public void draw(Graphics g) {
		time += step;
		// For a 200-pixel-wide image, time bounces between 0 and 150, and the image stays fully
		// open from 100 to 150.
		if (time <= 0 || time >= image[1].getWidth(panel)/2+waitTime) {
			step = (byte) -step;
		}
		if (panel.mainGame.clear) {
			g.drawImage(image[0], 300 - image[0].getWidth(panel)/2, 200, null);
			g.setColor(Color.RED);
			g.drawOval(150, 170, 100, 100);

		} else {
			if (time >= image[1].getWidth(panel)/2) {
				int t = image[1].getWidth(panel)/2;
				g.drawImage(image[1], 300-t, 200,t*2,image[1].getHeight(panel), null);
			} else {
				// The width is 2*time with the left edge at 300−time, so the image opens out from
				// x = 300.
				g.drawImage(image[1], 300-time, 200,time*2,image[1].getHeight(panel), null);
			}
		}
		g.setColor(Color.WHITE);
		g.drawString("SCORE:" + String.valueOf(panel.mainGame.SCORE), 260, 400);
		g.drawString("please X key.", 260, 500);
	}
}
