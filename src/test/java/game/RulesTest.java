/*
 * Calls the geometry helpers and enemy placement directly, without running frames. It covers
 * rectangle overlap, the ship's small hit box, pool selection, angle conversion, stage-file
 * parsing through the private readMap reached by reflection, and the preset positions.
 */
package game;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.Test;

class RulesTest extends PanelTest {

	private static Shot shotAt(double x, double y){
		Shot s = new Shot(panel);
		s.getImage("image/ballB.gif"); // 10x10
		s.setPos(x, y);
		return s;
	}

	@Test
	void rectanglesCollideOnlyWhenTheyOverlap(){
		Shot a = shotAt(100, 100);
		// At 109 the boxes overlap by one pixel. At 110 the edges only touch, and the strict <
		// comparisons treat that as no hit.
		assertTrue(Game.collisionDetection(a, shotAt(109, 109)));
		assertFalse(Game.collisionDetection(a, shotAt(110, 100)), "edges that touch");
		assertFalse(Game.collisionDetection(a, shotAt(100, 111)));
	}

	@Test
	void theShipIsHitOnlyAtItsCentre(){
		Player player = start().getPlayer(); // 20x20 at 300,560: centre 310,570
		// A shot at 292,552 reaches 302,562, short of the 307 to 313 hit box around 310,570. A
		// shot at 305,565 overlaps it.
		assertFalse(Game.playerCollisionDetection(player, shotAt(292, 552)), "the ship's corner");
		assertTrue(Game.playerCollisionDetection(player, shotAt(305, 565)));
	}

	@Test
	void stockCheckTakesTheFirstDeadOrTheLastOfN(){
		Shot[] pool = { shotAt(0, 0), shotAt(0, 0), shotAt(0, 0), shotAt(0, 0) };
		pool[0].isAlive = true;
		// With n = 3 only pool[0] to pool[2] are searched, and pool[1] is the first dead one.
		assertSame(pool[1], Game.stockCheck(pool, 3));
		pool[1].isAlive = true;
		pool[2].isAlive = true;
		// When all three searched objects are alive, the last of n is returned, even though
		// pool[3] is dead.
		assertSame(pool[2], Game.stockCheck(pool, 3));
	}

	@Test
	void getXYspeedTurnsWithScreenYDown(){
		XYSpeed down = Game.getXYspeed(6, 90);
		assertEquals(0, down.getXspeed(), 1e-9);
		assertEquals(6, down.getYspeed(), 1e-9);
	}

	@Test
	void stageLinesSkipCommentsAndStopAtAMalformedOne() throws Exception {
		MainGame game = start();
		ManageEnemy manager = new ManageEnemy(panel);
		Method readMap = ManageEnemy.class.getDeclaredMethod("readMap", String.class);
		readMap.setAccessible(true);
		readMap.invoke(manager, "format.txt");
		for(long t = 0; t <= 12; t++){
			// enemyApp is called for each tick from 0 to 12 so that every scheduled time in the
			// file comes due.
			manager.enemyApp(t);
			if(t == 5){
				List<Enemy> enemys = alive(game.getEnemys());
				assertEquals(2, enemys.size(), "two at one time, spaces removed");
				assertEquals(3, enemys.get(1).kind);
				assertEquals(600, enemys.get(1).getPos().x);
			}
		}
		List<Enemy> enemys = alive(game.getEnemys());
		assertEquals(3, enemys.size(), "the unknown kind Z_9 falls back to A_1; nothing after $9:oops");
		assertEquals(2, enemys.get(2).kind);
	}

	@Test
	void presetsAre75PixelsApartAndUnknownOnesAre0(){
		MainGame game = start();
		ManageEnemy manager = new ManageEnemy(panel);
		manager.addEnemy((byte)2, (byte)3, (byte)6);
		manager.addEnemy((byte)2, (byte)9, (byte)4);
		List<Enemy> enemys = alive(game.getEnemys());
		// Indices 3 and 6 give 225 and 450 at 75 each; the unknown index 9 gives 0.
		assertEquals(new Point(225, 450), enemys.get(0).getPos());
		assertEquals(new Point(0, 300), enemys.get(1).getPos());
	}
}
