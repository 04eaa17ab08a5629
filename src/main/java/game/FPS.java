package game;

/**
 * Holds the loop at 60 frames a second and measures the rate it reaches.
 */
public class FPS {

	private static final long FRAME = 1000000000L / 60;
	private static final long SECOND = 1000000000L;

	private long next = System.nanoTime() + FRAME;
	private long countStart = System.nanoTime();
	private int frames = 0;
	private double fps = 0;

	public void runFPS(){
		long now = System.nanoTime();
		frames++;
		if(now - countStart >= SECOND){
			// For example, 58 frames over exactly one second gives 58.0.
			fps = frames * (double)SECOND / (now - countStart);
			frames = 0;
			countStart = now;
		}
		long wait = next - now;
		if(wait > 0){
			try{
				// The wait is split into whole milliseconds and leftover nanoseconds: 16666666 ns
				// gives 16 ms and 666666 ns.
				Thread.sleep(wait / 1000000, (int)(wait % 1000000));
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}else{
			// Behind time: start counting again from now instead of catching up.
			next = now;
		}
		next += FRAME;
	}

	public String getFPS(){
		// Rounds to one decimal place, so 59.96 shows as 60.0.
		return "FPS:" + Math.round(fps * 10) / 10.0;
	}
}
