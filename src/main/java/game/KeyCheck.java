package game;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keys by scene: X starts a run on the title; in play the arrows move, Z fires, X bombs and C
 * turns the shots into the special shot while held; X returns from the ending to the title.
 */
public class KeyCheck implements KeyListener {

	private MainPanel panel;

	public KeyCheck(MainPanel panel){
		this.panel = panel;
	}

	public void keyPressed(KeyEvent e){
		int key = e.getKeyCode();
		if(panel.getSCENE() == 0){
			if(key == KeyEvent.VK_X){
				// The run is set up before the scene switches to play.
				panel.mainGame.initGame();
				panel.setSCENE(1);
			}
		}else if(panel.getSCENE() == 1){
			// Key releases are only read in play, so each flag follows the key only while play is
			// on.
			setKey(key, true);
		}else if(panel.getSCENE() == 2){
			// X here returns to the title; it takes another X press to start a new run.
			if(key == KeyEvent.VK_X){
				panel.setSCENE(0);
			}
		}
	}

	public void keyReleased(KeyEvent e){
		if(panel.getSCENE() == 1){
			setKey(e.getKeyCode(), false);
		}
	}

	public void keyTyped(KeyEvent e){
	}

	private void setKey(int key, boolean down){
		MainGame game = panel.mainGame;
		if(key == KeyEvent.VK_LEFT) game.leftP = down;
		if(key == KeyEvent.VK_RIGHT) game.rightP = down;
		if(key == KeyEvent.VK_UP) game.upP = down;
		if(key == KeyEvent.VK_DOWN) game.downP = down;
		if(key == KeyEvent.VK_Z) game.fireP = down;
		if(key == KeyEvent.VK_X) game.bombP = down;
		// Inverted: attack is false while C is held and true once C is released.
		if(key == KeyEvent.VK_C) game.attack = !down;
	}
}
