/*
 * Runs PrecisePrediction from a TestRobot facing north, once from a standstill over open ground
 * and once at full speed toward the top wall.
 */
package gf.Centaur.movement;

import static org.junit.jupiter.api.Assertions.*;

import gf.Centaur.TestRobot;
import gf.Centaur.utils.ExecutingRobot;

import org.junit.jupiter.api.Test;

class PrecisePredictionTest {

	@Test
	void standingStartAcceleratesByOnePerTickAndStopsAtTheDistance() {
		PrecisePrediction pp = new PrecisePrediction(new ExecutingRobot(new TestRobot().at(400, 300, 0, 0)));

		// From rest the speed goes 1, 2, 3, 4 over four ticks, covering 1 + 2 + 3 + 4 = 10 north,
		// so y goes from 300 to 310.
		PredictionRobot afterFourTicks = pp.getPrediction(4, 100, 0);
		assertEquals(4, afterFourTicks.getVelocity(), 1e-9);
		assertEquals(400, afterFourTicks.getX(), 1e-9);
		assertEquals(310, afterFourTicks.getY(), 1e-9);

		PredictionRobot done = pp.getPrediction(100, 0);
		assertEquals(400, done.getX(), 1e-9);
		assertEquals(400, done.getY(), 1e-6);
		assertFalse(done.hasHitWall());
	}

	@Test
	void moveIntoWallIsMarkedAndStopsShortOfIt() {
		// Starts 100 below the top wall at speed 8 heading north with 200 to go, so the move
		// cannot finish inside the field.
		PrecisePrediction pp = new PrecisePrediction(new ExecutingRobot(new TestRobot().at(400, 500, 0, 8)));

		PredictionRobot rob = pp.getPrediction(200, 0);
		assertTrue(rob.hasHitWall());
		assertTrue(rob.getY() <= 570);
		assertEquals(0, rob.getVelocity());
	}
}
