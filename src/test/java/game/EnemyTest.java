/*
 * spawn() starts a fresh run, adds one enemy through ManageEnemy and returns the first living
 * enemy. move(n) then steps whole frames, and the checks read the enemy's position and speed and
 * the beams alive in the pool.
 */
package game;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Each kind as ManageEnemy makes it, moved and fired by mainGame.move() alone: no stage spawns
 * and no collisions.
 */
class EnemyTest extends PanelTest {

	/**
	 * Set by spawn(); move() and beams() rely on it, so spawn must come first in each test.
	 */
	private MainGame game;

	private Enemy spawn(int kind, int x, int y){
		game = start();
		new ManageEnemy(panel).addEnemy((byte)kind, x, y);
		return alive(game.getEnemys()).get(0);
	}

	private void move(int n){
		for(int i = 0; i < n; i++) game.move();
	}

	private List<Beam> beams(){
		return alive(game.getBeams());
	}

	@Test
	void a1MovesStraightAndFiresAnAimedBallEvery60Frames(){
		Enemy e = spawn(2, 300, 0);
		move(59);
		// Fifty-nine frames at speed 3 downward give y = 177, and no ball has been fired before
		// frame 60.
		assertEquals(177, e.y, 1e-9);
		assertTrue(beams().isEmpty());
		move(1);
		Beam b = beams().get(0);
		assertEquals(panel.getImage("ballA.gif"), b.image);
		assertEquals(4, b.getSpeed(), 1e-9);
		assertTrue(b.getYSpeed() > 3.9, "toward the ship below");
		move(60);
		assertEquals(2, beams().size());
	}

	@Test
	void a2CrossesAndLaysMinesThatStay120Frames(){
		Enemy e = spawn(3, 0, 150);
		move(40);
		// Forty frames reaching x 200 means 5 pixels a frame, and the first mine is laid on frame
		// 40.
		assertEquals(200, e.x, 1e-9);
		Beam mine = beams().get(0);
		assertEquals(4, mine.kind);
		assertEquals(0, mine.getSpeed(), 0);
		// Frames 40 + 119 and then one more show that the mine lasts exactly 120 frames.
		move(119);
		assertTrue(mine.isAlive());
		move(1);
		assertFalse(mine.isAlive());
		assertFalse(e.isAlive(), "it has left the field");
	}

	@Test
	void a3StopsAfterItsDistanceThenFiresEightSpirals(){
		Enemy e = spawn(4, 0, 225);
		move(45);
		// Forty-five frames at 6 pixels a frame give 270, where the set distance stops it.
		assertEquals(270, e.x, 1e-9);
		assertEquals(0, e.getSpeed(), 0);
		move(54);
		assertTrue(beams().isEmpty());
		// Frame 100 since the spawn fires the eight spirals at once.
		move(1);
		assertEquals(8, beams().size());
		assertEquals(8, beams().get(0).kind);
		assertEquals(panel.getImage("shotA.gif"), beams().get(0).image);
	}

	@Test
	void a4HeadsForTheShipAndFiresAHomingBeamEvery80Frames(){
		Enemy e = spawn(5, 0, 0);
		// The angle runs from the enemy's centre at 15,15 to the ship's centre at 310,570.
		double toShip = Math.atan2(570 - 15, 310 - 15);
		assertEquals(3, e.getSpeed(), 1e-9);
		assertEquals(toShip, e.getRadian(), 1e-9);
		move(80);
		Beam b = beams().get(0);
		assertEquals(6, b.kind);
		assertEquals(panel.getImage("fireB.gif"), b.image);
	}

	@Test
	void a5DashesThroughAtSpeed8WithoutFiring(){
		Enemy e = spawn(6, 300, 0);
		assertEquals(8, e.getSpeed(), 1e-9);
		move(80);
		assertFalse(e.isAlive(), "it has left the field");
		assertTrue(beams().isEmpty());
	}

	@Test
	void a6FiresTwoZigzagArrowsBendingApart(){
		spawn(7, 225, 0);
		move(60);
		List<Beam> arrows = beams();
		assertEquals(2, arrows.size());
		assertEquals(7, arrows.get(0).kind);
		// The arrows have opposite x speeds, so one bends left and the other right.
		assertTrue(arrows.get(0).getXSpeed() * arrows.get(1).getXSpeed() < 0);
		assertTrue(arrows.get(0).getYSpeed() > 0 && arrows.get(1).getYSpeed() > 0);
	}

	@Test
	void a7FiresARecoveryBeamThatSpeedsUp(){
		spawn(8, 300, 0);
		move(50);
		Beam b = beams().get(0);
		assertFalse(b.attack);
		assertEquals(10, b.getDamage());
		double speed = b.getSpeed();
		move(10);
		assertTrue(b.getSpeed() > speed && b.getYSpeed() > 0);
	}

	@Test
	void aDeadEnemyNeitherMovesNorFires(){
		Enemy e = spawn(2, 300, 0);
		e.die();
		move(60);
		assertTrue(beams().isEmpty());
		assertEquals(Enemy.STOCK, e.getPos());
		// Kind 2 has full life 1, so the score stays 100 even after die().
		assertEquals(100, e.getScore());
	}
}
