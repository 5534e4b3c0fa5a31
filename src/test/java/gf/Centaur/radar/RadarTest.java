/*
 * Drives Radar with repeated scans of one victim and checks the radar turn it orders in melee and
 * in one-on-one.
 */
package gf.Centaur.radar;

import static org.junit.jupiter.api.Assertions.*;

import gf.Centaur.Data;
import gf.Centaur.TestRobot;
import gf.Centaur.movement.Move;
import gf.Centaur.targeting.Gun;

import org.junit.jupiter.api.Test;

import robocode.ScannedRobotEvent;

class RadarTest {
	private final TestRobot robot = new TestRobot();
	private final Data data = new Data(new Move(), new Gun(), new Radar(), robot);
	private final Radar radar = new Radar();

	/**
	 * The victim is found, then scanned again under an equal name in a String of its own, 0.5 right
	 * of the radar.
	 */
	private void scanVictimAgain() {
		data.onScannedRobot(new ScannedRobotEvent("victim", 100, 0.5, 300, 0, 0));
		radar.setOther(data, robot);
		// new String gives a name equal to, but not the same object as, the one Data stored, so
		// the radar passes only if it compares names by value.
		radar.onScannedRobot(new ScannedRobotEvent(new String("victim"), 100, 0.5, 300, 0, 0));
	}

	@Test
	void meleeLocksOnTheVictimOnlyWhenTheGunIsNearlyCool() {
		robot.others = 2;
		scanVictimAgain();
		// In melee with a cool gun the radar turns 3.5 times the 0.5 offset: 1.75 radians.
		assertEquals(3.5 * 0.5, robot.radarTurn, 1e-9);

		robot.gunHeat = 1;
		radar.onScannedRobot(new ScannedRobotEvent("victim", 100, 0.5, 300, 0, 0));
		// With the gun still hot the radar does not lock and spins on with an endless turn.
		assertEquals(Double.POSITIVE_INFINITY, robot.radarTurn);
	}

	@Test
	void oneOnOneLocksOnTheVictim() {
		scanVictimAgain();
		// One-on-one, the radar turns twice the offset: 2 * 0.5 = 1 radian.
		assertEquals(2 * 0.5, robot.radarTurn, 1e-9);
	}
}
