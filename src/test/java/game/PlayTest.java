/*
 * Runs the game through PanelTest's key and frame helpers, as a player would: title start and the
 * stage schedule, ship movement and its limits, shots, bombs, hits, recovery charge, both bosses,
 * the special shot and the bomb aura. Each test except the first begins from start(), so the
 * scores, lives and pools are those of a new run.
 */
package game;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlayTest extends PanelTest {

	@Test
	void xOnTheTitleStartsStageOneOnSchedule(){
		// The run is started by hand here so the test can check that pressing X alone, with no
		// release, switches to play.
		panel.mainGame.endGame();
		panel.setSCENE(0);
		key(KeyEvent.VK_X, true);
		assertEquals(1, panel.getSCENE());
		// Nothing appears in the first 60 frames; the enemies scheduled at 60 appear on frame 61.
		frames(60);
		assertTrue(alive(panel.mainGame.getEnemys()).isEmpty());
		frames(1);
		// stage1.txt: "$60:2,0:A_1" and "$60:6,0:A_1"
		List<Enemy> enemys = alive(panel.mainGame.getEnemys());
		assertEquals(2, enemys.size());
		// Presets 2 and 6 are 75 pixels apart per index, which gives 150 and 450.
		assertEquals(150, enemys.get(0).getPos().x);
		assertEquals(450, enemys.get(1).getPos().x);
		assertEquals(2, enemys.get(0).kind);
	}

	@Test
	void arrowsMoveTheShipInsideTheField(){
		MainGame game = start();
		key(KeyEvent.VK_LEFT, true);
		key(KeyEvent.VK_UP, true);
		frames(10);
		key(KeyEvent.VK_UP, false);
		// The diagonal speed is 5 split over both axes, so each axis moves 5/sqrt(2) per frame
		// from the start at 300,560.
		assertEquals(300 - 10 * 5 / Math.sqrt(2), game.getPlayer().x, 1e-9);
		assertEquals(560 - 10 * 5 / Math.sqrt(2), game.getPlayer().y, 1e-9);
		// After 100 more frames with LEFT held, x has reached its limit of 0 and stays there.
		frames(100);
		key(KeyEvent.VK_LEFT, false);
		assertEquals(0, game.getPlayer().x, 0);
		frames(5);
		assertEquals(0, game.getPlayer().x, 0);
	}

	@Test
	void zShootsAndAKilledEnemyScores(){
		MainGame game = start();
		Enemy enemy = Game.stockCheck(game.getEnemys(), MainGame.N_ENEMY);
		// The kind-3 enemy has life 2 and is placed above the ship's path; 11 frames of Z give one
		// shot.
		enemy.setEnemy2(295, 300, 0, 0);
		key(KeyEvent.VK_Z, true);
		frames(11);
		assertEquals(1, alive(game.getShots()).size());
		frames(30);
		assertFalse(enemy.isAlive());
		// The score is 100 times a full life of 2.
		assertEquals(200, game.SCORE);
	}

	@Test
	void xUsesABombThatTurnsBeamsBack(){
		MainGame game = start();
		Beam beam = Game.stockCheck(game.getBeams(), MainGame.N_BEAM);
		beam.setBeam1(new java.awt.Point(100, 100), new XYSpeed(0, 4), "image/ballA.gif", -1, null);
		key(KeyEvent.VK_X, true);
		frames(1);
		// One bomb is used, 5 down to 4, and the falling beam now rises at the same speed.
		assertEquals(4, game.getPlayer().getBomb());
		assertEquals(-4, beam.getYSpeed(), 1e-9);
		frames(10);
		// Holding X for ten more frames uses no second bomb.
		assertEquals(4, game.getPlayer().getBomb());
	}

	@Test
	void aHitCostsALifeAndTheLastOneEndsTheRun(){
		MainGame game = start();
		Player player = game.getPlayer();
		hitShip(game);
		assertEquals(2, player.getLife());
		frames(1);
		hitShip(game);
		// A hit while the ship blinks after the first one costs no life.
		assertEquals(2, player.getLife(), "no second hit while the ship blinks");
		for(Beam b : game.getBeams()) b.die(false);
		// The beams are cleared and 100 frames let the blinking end before the last hit.
		frames(100);
		player.life = 0;
		hitShip(game);
		// With life 0, the hit ends the run in scene 2, and clear stays false.
		assertEquals(2, panel.getSCENE());
		assertFalse(game.clear);
		key(KeyEvent.VK_X, true);
		assertEquals(0, panel.getSCENE());
	}

	@Test
	void aRecoveryBeamChargesTheShipAndAFullChargeGivesOneBomb(){
		MainGame game = start();
		Player player = game.getPlayer();
		Beam beam = Game.stockCheck(game.getBeams(), MainGame.N_BEAM);
		beam.setBeam1(player.getCenterPos(), new XYSpeed(0, 0), "image/ballA2.gif", 10, null);
		frames(1);
		assertFalse(beam.isAlive());
		// A recovery beam with damage 10 adds 10 charge and leaves life at 3.
		assertEquals(10, player.getCharge());
		assertEquals(3, player.getLife());
		player.charge = 95;
		Game.stockCheck(game.getBeams(), MainGame.N_BEAM).setBeam1(player.getCenterPos(), new XYSpeed(0, 0), "image/ballA2.gif", 10, null);
		frames(1);
		// From 95, adding 10 fills the charge; it resets to 0 and gives one bomb, 5 to 6.
		assertEquals(0, player.getCharge());
		assertEquals(6, player.getBomb());
		player.charge = 95;
		player.setBomb(Player.MAX_BOMB);
		Game.stockCheck(game.getBeams(), MainGame.N_BEAM).setBeam1(player.getCenterPos(), new XYSpeed(0, 0), "image/ballA2.gif", 10, null);
		frames(1);
		assertEquals(0, player.getCharge());
		// At MAX_BOMB the full charge still resets, but no bomb is added.
		assertEquals(Player.MAX_BOMB, player.getBomb());
	}

	@Test
	void anEnemyThatRamsTheShipDiesAndCostsALife(){
		MainGame game = start();
		Player player = game.getPlayer();
		Enemy enemy = Game.stockCheck(game.getEnemys(), MainGame.N_ENEMY);
		enemy.setEnemy2(player.x, player.y, 0, 0);
		// fireStock is false so the enemy cannot fire; only the ram itself costs the life.
		enemy.fireStock = false;
		frames(1);
		assertFalse(enemy.isAlive());
		assertEquals(2, player.getLife());
		assertEquals(1, panel.getSCENE());
	}

	private static void hitShip(MainGame game){
		// This is a still beam with damage -1 placed on the ship's centre, hitting it on the next
		// frame.
		Game.stockCheck(game.getBeams(), MainGame.N_BEAM).setBeam1(game.getPlayer().getCenterPos(), new XYSpeed(0, 0), "image/ballA.gif", -1, null);
		frames(1);
	}

	@Test
	void eachBossEndsItsStageAndTheSecondKillClearsTheGame(){
		MainGame game = start();
		Boss boss = game.getBoss();
		// The ship is made untouchable, so that it lives to see both bosses.
		game.getPlayer().isAlive = false;
		// Boss 1 is not out after 3800 frames and appears on frame 3801.
		frames(3800);
		assertFalse(boss.isAlive());
		frames(1);
		assertTrue(boss.isAlive());
		for(Enemy e : game.getEnemys()) e.die();
		for(Beam b : game.getBeams()) b.die(false);
		frames(120 + 70);
		// After 190 more frames the boss is at y 120 and has fired a fan of 13 arrowA beams.
		assertEquals(120, boss.y, 0);
		long fan = 0;
		for(Beam b : alive(game.getBeams())) if(b.image == panel.getImage("arrowA.gif")) fan++;
		assertEquals(13, fan);
		kill(boss);
		// Killing boss 1 keeps play on, removes every beam and brings the score to 5000.
		assertEquals(1, panel.getSCENE());
		assertTrue(alive(game.getBeams()).isEmpty());
		assertEquals(5000, game.SCORE);
		// stage2.txt: "$120:1,0:A_1" and "$120:7,0:A_1", from the frame of the kill
		frames(119);
		assertTrue(alive(game.getEnemys()).isEmpty());
		frames(1);
		List<Enemy> enemys = alive(game.getEnemys());
		assertEquals(75, enemys.get(0).getPos().x);
		assertEquals(525, enemys.get(1).getPos().x);
		// Counted from the kill, boss 2 appears on frame 3800, 119 + 1 + 3679 + 1, at y 31.
		frames(3679);
		assertFalse(boss.isAlive());
		frames(1);
		assertEquals(panel.getImage("boss2.gif"), boss.image);
		assertEquals(31, boss.y, 0);
		kill(boss);
		// The second kill ends play with clear true.
		assertEquals(2, panel.getSCENE());
		assertTrue(game.clear);
	}

	private static void kill(Boss boss){
		// Life 1 means one hit kills; the 600-frame cap ends the loop if no hit lands.
		boss.life = 1;
		key(KeyEvent.VK_Z, true);
		for(int i = 0; i < 600 && boss.isAlive(); i++) frames(1);
		key(KeyEvent.VK_Z, false);
	}

	@Test
	void cWithZFiresTheBigBallThatRemovesBeamsAndFeedsEnemies(){
		MainGame game = start();
		Beam beam = Game.stockCheck(game.getBeams(), MainGame.N_BEAM);
		beam.setBeam1(new java.awt.Point(310, 400), new XYSpeed(0, 0), "image/ballA.gif", -1, null);
		Enemy enemy = Game.stockCheck(game.getEnemys(), MainGame.N_ENEMY);
		enemy.setEnemy2(295, 200, 0, 0);
		enemy.fireStock = false;
		key(KeyEvent.VK_C, true);
		key(KeyEvent.VK_Z, true);
		// With C held, the big ball first comes out on frame 40, and the next one 40 frames later.
		frames(39);
		assertTrue(alive(game.getShots()).isEmpty());
		frames(1);
		Shot ball = alive(game.getShots()).get(0);
		assertEquals(panel.getImage("bigBallB.gif"), ball.image);
		frames(40);
		assertEquals(2, alive(game.getShots()).size());
		assertTrue(ball.isAlive(), "it passes the beam");
		assertFalse(beam.isAlive());
		frames(30);
		// The big ball raises the enemy's life from 2 to 3 instead of hurting it.
		assertEquals(3, enemy.getLife());
		key(KeyEvent.VK_C, false);
		frames(1);
		boolean normal = false;
		// Once C is released, the normal shotC shot returns on the next frame.
		for(Shot s : alive(game.getShots())) normal |= s.image == panel.getImage("shotC.gif");
		assertTrue(normal);
	}

	@Test
	void theBombsAuraFollowsTheShipDestroysBeamsAndEnds(){
		MainGame game = start();
		Player player = game.getPlayer();
		Bomb bomb = game.getBomb();
		key(KeyEvent.VK_X, true);
		frames(1);
		key(KeyEvent.VK_X, false);
		assertTrue(bomb.isAlive());
		key(KeyEvent.VK_LEFT, true);
		frames(5);
		key(KeyEvent.VK_LEFT, false);
		// After the ship moves, the aura keeps this fixed offset from the ship's x.
		assertEquals(player.x - bomb.width / 2 + 3, bomb.x, 0);
		Beam beam = Game.stockCheck(game.getBeams(), MainGame.N_BEAM);
		beam.setBeam1(new java.awt.Point((int)player.x + 40, (int)player.y - 30), new XYSpeed(0, 0), "image/ballA.gif", -1, null);
		frames(1);
		assertFalse(beam.isAlive());
		// A beam destroyed by the aura adds 1 charge.
		assertEquals(1, player.getCharge());
		frames(293);
		// The aura lasts 300 frames from the press (1 + 5 + 1 + 293) and is gone on frame 301.
		assertTrue(bomb.isAlive());
		frames(1);
		assertFalse(bomb.isAlive());
		assertEquals(4, player.getBomb());
	}
}
