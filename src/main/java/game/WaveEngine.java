package game;

import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Sound effects, numbered in load order like MidiEngine. play() only asks for a sound; render(),
 * once a frame, starts what was asked for since the last frame.
 */
public class WaveEngine {
	// 読み込めるClipの最大数
	private static final int MAX_CLIP = 256;

	private static Clip[] clips = new Clip[MAX_CLIP];
	private static boolean[] request = new boolean[MAX_CLIP];
	private static int counter = 0;

	public static void load(String filename) throws UnsupportedAudioFileException, IOException, LineUnavailableException {
		// Once 256 clips are loaded, a further load is skipped and its sound gets no number.
		if( counter == MAX_CLIP ){
			System.out.println( "エラー: これ以上登録できません");
			return;
		}
		// Class.getResource reads a name without a leading '/' relative to the game package.
		AudioInputStream stream = AudioSystem.getAudioInputStream(WaveEngine.class.getResource(filename));
		Clip clip = AudioSystem.getClip();
		clip.open(stream);
		stream.close();
		clips[counter] = clip;
		counter++;
	}

	public static void play( int no ) {
		// The number must be below MAX_CLIP; several plays in one frame start the sound only once,
		// and a number past the loaded ones is flagged but never started.
		request[no] = true;
	}

	public static void stop( int no ) {
		request[no] = false;
		if( clips[no] != null ) clips[no].stop();
	}

	public static void render() {
		for( int i = 0; i < counter; i++ ){
			if( request[i] ){
				request[i] = false;
				// Stopping and rewinding first makes a sound that is still playing start again
				// from the beginning.
				clips[i].stop();
				clips[i].setFramePosition(0);
				clips[i].start();
			}
		}
	}
}
