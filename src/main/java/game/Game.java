package game;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The start: opens the window with the panel, and holds the helpers the game objects share.
 */
public class Game {

	/**
	 * Half the side of the box at the ship's centre that can be hit.
	 */
	private static final int PLAYER_HIT = 3;

	public static void main(String[] args){
		JFrame frame = new JFrame();
		final MainPanel panel = new MainPanel();
		frame.add(panel);
		frame.setResizable(false);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				panel.setRunning(false);
			}
		});
		frame.setVisible(true);
		// Focus is asked for after the frame is shown; the panel only gets key events while it has
		// focus.
		panel.requestFocusInWindow();
	}

	/**
	 * ImageIcon waits until the picture is loaded, so its width is known at once.
	 */
	public static Image loadImage(URL url){
		return new ImageIcon(url).getImage();
	}

	public static boolean collisionDetection(AGameRect a, AGameRect b){
		// The comparisons are strict, so rectangles whose edges only touch do not collide.
		return a.x < b.x + b.width && b.x < a.x + a.width
			&& a.y < b.y + b.height && b.y < a.y + a.height;
	}

	public static boolean playerCollisionDetection(AGameRect player, AGameRect b){
		// A 6x6 box: with the centre at 310,570 it covers 307..313 and 567..573.
		Rectangle hit = new Rectangle((int)player.getCenterX() - PLAYER_HIT, (int)player.getCenterY() - PLAYER_HIT, PLAYER_HIT * 2, PLAYER_HIT * 2);
		return hit.intersects(b.x, b.y, b.width, b.height);
	}

	public static double getDistance(AGameRect a, Point2D p){
		return p.distance(a.getCenterX(), a.getCenterY());
	}

	/**
	 * The first of the first n objects that is not alive, for the caller to revive; the last of
	 * them when all are alive.
	 */
	public static <T extends GameObject> T stockCheck(T[] pool, int n){
		// The loop stops before n - 1, so pool[n - 1] is returned whether alive or not; n must be
		// at least 1 and no more than the pool length.
		for(int i = 0; i < n - 1; i++){
			if(!pool[i].isAlive()) return pool[i];
		}
		return pool[n - 1];
	}

	/**
	 * Screen y points down, so 90 degrees is straight down.
	 */
	public static XYSpeed getXYspeed(double speed, double degrees){
		// A speed of 6 at 90 degrees gives (0, 6).
		return new XYSpeed(speed * Math.cos(Math.toRadians(degrees)), speed * Math.sin(Math.toRadians(degrees)));
	}
}
