package gf.Centaur.targeting;

import static org.junit.jupiter.api.Assertions.*;

import gf.Centaur.TestRobot;
import gf.Centaur.utils.ExecutingRobot;
import gf.Centaur.utils.VirtualRobot;

import org.junit.jupiter.api.Test;

import robocode.ScannedRobotEvent;
import robocode.util.Utils;

class LinearGunTest {
	private final TestRobot robot = new TestRobot();

	private double aim(double bearing, double distance, double heading, double velocity) {
		VirtualRobot target = new VirtualRobot(new ScannedRobotEvent("target", 100, bearing, distance, heading, velocity), robot);
		// Power 3, a bullet speed of 11.
		return new LinearGun().getAbsoluteAngle(target, 3, new ExecutingRobot(robot));
	}

	@Test
	void standingTargetGetsTheHeadOnAngle() {
		// A standing target never moves, so the linear and head-on angles are equal.
		VirtualRobot target = new VirtualRobot(new ScannedRobotEvent("target", 100, 0.3, 200, 2, 0), robot);
		double headOn = new HeadOnGun().getAbsoluteAngle(target, 3, new ExecutingRobot(robot));

		assertEquals(headOn, aim(0.3, 200, 2, 0), 1e-9);
	}

	@Test
	void crossingTargetIsLedInItsDirectionOfTravel() {
		// Target 200 north of us drives east at 8; a bullet of speed 11 meets it asin(8/11) ahead.
		assertEquals(Math.asin(8.0 / 11), aim(0, 200, Math.PI / 2, 8), Math.toRadians(1));
		assertEquals(Utils.normalAbsoluteAngle(-Math.asin(8.0 / 11)), aim(0, 200, -Math.PI / 2, 8), Math.toRadians(1));
	}

	@Test
	void targetDrivingIntoAWallIsAimedAtTheWall() {
		robot.at(400, 500, 0, 0);
		// Target at (700, 500) drives north; it stops where its centre is 18 from the top wall.
		assertEquals(Utils.normalAbsoluteAngle(Math.atan2(300, 82)), aim(Math.PI / 2, 300, 0, 8), 1e-9);
	}
}
