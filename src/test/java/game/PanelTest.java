package game;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * One MainPanel for all the tests, built as Game builds it; keys go through its KeyCheck and
 * frames through mainGame.update() and draw(), as the loop runs them in play.
 */
abstract class PanelTest {

	/**
	 * This panel is shared by every test, which resets it with start() rather than building a new
	 * one.
	 */
	static final MainPanel panel = new MainPanel();
	/**
	 * Graphics from an off-screen image, so that draw() runs without a window.
	 */
	private static final Graphics g = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).getGraphics();

	/** Ends whatever run is on and starts a new one from the title with X. */
	static MainGame start(){
		panel.mainGame.endGame();
		panel.setSCENE(0);
		key(KeyEvent.VK_X, true);
		key(KeyEvent.VK_X, false);
		return panel.mainGame;
	}

	static void key(int code, boolean down){
		// This assumes the panel's KeyCheck is its first key listener.
		KeyListener keys = panel.getKeyListeners()[0];
		KeyEvent e = new KeyEvent(panel, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		if(down) keys.keyPressed(e); else keys.keyReleased(e);
	}

	/** Runs up to n frames of play; stops when the scene leaves play. */
	static void frames(int n){
		// The loop stops once the scene leaves play, so no frames run after the run ends.
		for(int i = 0; i < n && panel.getSCENE() == 1; i++){
			panel.mainGame.update();
			panel.mainGame.draw(g);
		}
	}

	static <T extends GameObject> List<T> alive(T[] pool){
		List<T> list = new ArrayList<T>();
		// This scans the whole pool, not only the first n objects that stockCheck looks at.
		for(T o : pool) if(o.isAlive()) list.add(o);
		return list;
	}
}
