/*
 * Checks Gun's bullet power for given distance and energy, the hit-rate report it prints on death,
 * its aim once the gun is cool, and which guns a wave counts as hits. The constructor wires the
 * gun to the test's own Data and TestRobot, which every test shares.
 */
package gf.Centaur.targeting;

import static org.junit.jupiter.api.Assertions.*;

import gf.Centaur.Data;
import gf.Centaur.TestRobot;
import gf.Centaur.movement.Move;
import gf.Centaur.radar.Radar;
import gf.Centaur.utils.OwnWave;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import robocode.Condition;
import robocode.CustomEvent;
import robocode.DeathEvent;
import robocode.ScannedRobotEvent;

class GunTest {
	private final TestRobot robot = new TestRobot();
	private final Gun gun = new Gun();
	private final Data data = new Data(new Move(), gun, new Radar(), robot);

	GunTest() {
		gun.setOther(data, robot);
	}

	private void scan(String name, double energy, double distance) {
		// The robot faces north, so bearing 0 puts the target straight north at the given
		// distance, driving east at speed 8.
		data.onScannedRobot(new ScannedRobotEvent(name, energy, 0, distance, Math.PI / 2, 8));
	}

	/**
	 * System.out is swapped for a buffer only while onDeath runs, and the finally block restores
	 * it even if onDeath throws.
	 */
	private String printedOnDeath(Gun gun) {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed));
		try {
			gun.onDeath(new DeathEvent());
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void bulletPowerFollowsDistanceOwnEnergyAndTargetEnergy() {
		scan("far", 100, 300);
		// At full energy: power 2 at distance 300 and power 3 at 150; with the robot at 20 energy,
		// 1.2; against a target with 5 energy, 1.25.
		assertEquals(2, gun.getNewBulletPower(data.getEnemie("far")), 1e-9);

		scan("near", 100, 150);
		assertEquals(3, gun.getNewBulletPower(data.getEnemie("near")), 1e-9);
		robot.energy = 20;
		assertEquals(1.2, gun.getNewBulletPower(data.getEnemie("near")), 1e-9);

		robot.energy = 100;
		scan("weak", 5, 150);
		assertEquals(1.25, gun.getNewBulletPower(data.getEnemie("weak")), 1e-9);
	}

	@Test
	void deathPrintsEachGunsHitRatePerTarget() {
		scan("gunTestTarget", 100, 300);
		// One wave fired at this target that never hits gives it a 0% line under each gun in the
		// report.
		new OwnWave(robot, data, 2.0, data.getEnemie("gunTestTarget"), true, true);

		String printed = printedOnDeath(gun);
		for (Class<?> gunClass : new Class<?>[] {LinearGun.class, HeadOnGun.class, PoseidonsTrident.class, ZeusLightning.class})
			assertTrue(printed.contains(gunClass.getName() + ":"), printed);
		assertTrue(printed.contains("  gunTestTarget: 0%"), printed);
	}

	@Test
	void deathBeforeAGunHasEverFiredPrintsItWithoutRates() {
		// An anonymous subclass has a class name of its own, so its report line can be found with
		// startsWith.
		GunControll neverFired = new HeadOnGun() {};
		Gun gun = new Gun();
		// This Data hands the gun only that one never-fired gun.
		gun.setOther(new Data(new Move(), gun, new Radar(), robot) {
			@Override public GunControll[] getGunArray() { return new GunControll[] {neverFired}; }
		}, robot);

		assertTrue(printedOnDeath(gun).startsWith(neverFired.getClass().getName() + ":"));
	}

	@Test
	void coolGunAimsAtAVictimThatNoGunHasRatedYet() {
		scan("unratedTarget", 100, 300);
		// Delivers the NoGunHeatCondition that was registered with the robot's addCustomEvent, as
		// the engine would once the gun cools.
		for (Condition condition : robot.conditions)
			if (condition.getName().equals("NoGunHeatCondition"))
				gun.onCustomEvent(new CustomEvent(condition));

		// The first gun, the linear one, aims at the target 300 north driving east
		assertEquals(new LinearGun().getTurnAngle(data.getVictim(), 2, robot), robot.gunTurn, 1e-9);
	}

	@Test
	void aGunThatAimedJustAcrossNorthOfTheTargetCountsAsAHit() {
		data.onScannedRobot(new ScannedRobotEvent("northTarget", 100, 0, 200, 0, 0));
		OwnWave wave = new OwnWave(robot, data, 2.0, data.getEnemie("northTarget"), true, true);
		// Every gun aimed due north; the target is now just west of north
		data.onScannedRobot(new ScannedRobotEvent("northTarget", 100, -0.01, 200, 0, 0));

		// North sits where angles wrap from 2π to 0, so aims at 0 and a target just below 2π must
		// still compare as close; all four guns count.
		assertEquals(4, wave.getGoodGuns().size());
	}
}
