/*
 * Feeds Data scans of one enemy and checks which energy drops it turns into enemy waves. It also
 * checks that recorded guess-factor trees live in the static Data.guessFactors and so outlast one
 * Data instance.
 */
package gf.Centaur;

import static org.junit.jupiter.api.Assertions.*;

import gf.Centaur.movement.Move;
import gf.Centaur.radar.Radar;
import gf.Centaur.targeting.Gun;

import org.junit.jupiter.api.Test;

import robocode.Bullet;
import robocode.BulletHitEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;

class DataTest {
	private final TestRobot robot = new TestRobot();
	private final Data data = new Data(new Move(), new Gun(), new Radar(), robot);

	private void scan(double energy) {
		// Time advances with every scan, so each scan falls on a new tick.
		robot.time++;
		data.onScannedRobot(new ScannedRobotEvent("enemy", energy, 0, 300, Math.PI / 2, 8));
	}

	@Test
	void energyDropsThatOurHitsDoNotExplainBecomeWaves() {
		scan(100);
		scan(99.9);
		assertTrue(data.getWaves().isEmpty());

		scan(97.9);
		assertEquals(1, data.getWaves().size());
		// A drop of 2 is read as one power-2 bullet, whose wave speed is 20 - 3 * 2 = 14.
		assertEquals(Rules.getBulletSpeed(2), data.getWaves().lastElement().getVelocity(), 1e-9);

		// 4.5 is more than one shot can cost: two shots of 2.25
		scan(93.4);
		assertEquals(2, data.getWaves().size());
		// Each of the two shots has power 2.25, so the speed is 20 - 3 * 2.25 = 13.25.
		assertEquals(Rules.getBulletSpeed(2.25), data.getWaves().lastElement().getVelocity(), 1e-9);

		// our bullet of power 1 takes 4 energy
		robot.time++;
		// The event reports the target at 89.4, which is 93.4 minus the 4 our hit took, so the
		// next scan finds nothing left to explain.
		data.onBulletHit(new BulletHitEvent("enemy", 89.4, new Bullet(0, 400, 600, 1, "me", "enemy", false, 1)));
		scan(89.4);
		assertEquals(2, data.getWaves().size());
	}

	@Test
	void recordedSituationsOutliveTheRound() {
		data.onScannedRobot(new ScannedRobotEvent("veteran", 100, 0, 300, 0, 0));
		// Adds to the tree that Data created for this name on the first scan.
		data.getGuessFactors().get("veteran").addPoint(new double[6], 0.5);

		// A new Data that scans the same name gets the same tree with its one point, since
		// guessFactors is static.
		new Data(new Move(), new Gun(), new Radar(), robot).onScannedRobot(new ScannedRobotEvent("veteran", 100, 0, 300, 0, 0));
		assertEquals(1, Data.guessFactors.get("veteran").size());
	}
}
