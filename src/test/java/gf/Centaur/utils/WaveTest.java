/*
 * Checks that a wave fired by a stationary enemy gives full danger exactly on each of its gun
 * angles, less just beside them, and zero half a radian away or opposite.
 */
package gf.Centaur.utils;

import static org.junit.jupiter.api.Assertions.*;

import gf.Centaur.TestRobot;

import org.junit.jupiter.api.Test;

import robocode.ScannedRobotEvent;

class WaveTest {

	@Test
	void dangerPeaksAtTheEnemyGunsAnglesAndIsZeroFarFromThem() {
		TestRobot robot = new TestRobot().at(400, 300, 0, 8);
		// The enemy lies at relative bearing pi/2 and 300 away, so the head-on angle back to us is
		// expected at 3*pi/2.
		VirtualRobot enemy = new VirtualRobot(new ScannedRobotEvent("enemy", 100, Math.PI / 2, 300, Math.PI, 0), robot);
		Wave wave = new Wave(enemy, 2, robot);

		double linear = wave.getAngles()[0], headOn = wave.getAngles()[1];
		assertEquals(3 * Math.PI / 2, headOn, 1e-9);
		// We drive north, so the linear gun aims north of the head-on line
		assertTrue(linear > headOn + 0.3);
		for (double angle : wave.getAngles()) {
			assertEquals(1, wave.getDanger(angle), 1e-9);
			assertTrue(wave.getDanger(angle + 0.1) < 1);
			assertTrue(wave.getDanger(angle - 0.1) < 1);
		}
		assertEquals(0, wave.getDanger(headOn - 0.5));
		assertEquals(0, wave.getDanger(headOn + Math.PI));
	}
}
