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

	private void scan(String name, double energy, double distance) {
		robot.time++;
		data.onScannedRobot(new ScannedRobotEvent(name, energy, 0, distance, Math.PI / 2, 8));
	}

	@Test
	void energyDropsThatOurHitsDoNotExplainBecomeWaves() {
		scan("enemy", 100, 300);
		scan("enemy", 99.9, 300);
		assertTrue(data.getWaves().isEmpty());

		scan("enemy", 97.9, 300);
		assertEquals(1, data.getWaves().size());
		assertEquals(Rules.getBulletSpeed(2), data.getWaves().lastElement().getVelocity(), 1e-9);

		// 4.5 is more than one shot can cost: two shots of 2.25
		scan("enemy", 93.4, 300);
		assertEquals(2, data.getWaves().size());
		assertEquals(Rules.getBulletSpeed(2.25), data.getWaves().lastElement().getVelocity(), 1e-9);

		// our bullet of power 1 takes 4 energy
		robot.time++;
		data.onBulletHit(new BulletHitEvent("enemy", 89.4, new Bullet(0, 400, 600, 1, "me", "enemy", false, 1)));
		scan("enemy", 89.4, 300);
		assertEquals(2, data.getWaves().size());
	}
}
