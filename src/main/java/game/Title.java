/*
 * Loads the title and prompt images from the classpath and draws each one centred on x 300, at y
 * 200 and 400.
 */
package game;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class Title {
	
	private MainPanel panel;
	private Image[] image;
	private String[] imageName = {
			"image/mainTitle.gif",
			"image/please.gif"
			};
	
	public Title(MainPanel panel){
		this.panel = panel;
		
		// image[i] matches imageName[i], so index 0 is the title and index 1 is the prompt.
		image = new Image[imageName.length];
		for( int i=0;i<imageName.length;i++ ){
			ImageIcon icon = new ImageIcon( getClass().getResource(imageName[i]) );	
			image[i] = icon.getImage();
		}
	}

	public void draw(Graphics g){
		g.drawImage(image[0],300 - image[0].getWidth(panel)/2, 200, null);
		g.drawImage(image[1],300 - image[1].getWidth(panel)/2, 400, null);
	}
}
