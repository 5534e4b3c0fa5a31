/*
 * Puts guess factors into the kd-tree that Data keeps for one enemy and checks where
 * PoseidonsTrident and ZeusLightning aim. The constructor clears that enemy's tree, scans it at
 * bearing 0.5 and takes a power-2 wave's segmentation location as the situation. otherSituation is
 * 4 lower in its second dimension, so it is never nearest to a query made at situation.
 */
package gf.Centaur.targeting;

import static org.junit.jupiter.api.Assertions.*;

import gf.Centaur.Data;
import gf.Centaur.TestRobot;
import gf.Centaur.movement.Move;
import gf.Centaur.radar.Radar;
import gf.Centaur.utils.KdTree;
import gf.Centaur.utils.OwnWave;
import gf.Centaur.utils.Tools;
import gf.Centaur.utils.VirtualRobot;

import org.junit.jupiter.api.Test;

import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

class GuessFactorGunsTest {
	private static final double BEARING = 0.5;

	private final TestRobot robot = new TestRobot();
	private final Data data = new Data(new Move(), new Gun(), new Radar(), robot);
	private final VirtualRobot target;
	private final KdTree.WeightedSqrEuclid<Double> tree;
	private final double[] situation, otherSituation;

	GuessFactorGunsTest() {
		// Recorded situations outlive a Data, as they do a round
		Data.guessFactors.remove("enemy");
		data.onScannedRobot(new ScannedRobotEvent("enemy", 100, BEARING, 300, 1, 6));
		target = data.getEnemie("enemy");
		tree = data.getGuessFactors().get("enemy");
		situation = new OwnWave(robot, data, 2.0, target, true, false).getSegmentationLocation();
		otherSituation = situation.clone();
		otherSituation[1] -= 4;
	}

	private double aimedAt(double guessFactor) {
		// The robot's heading is 0, so the relative bearing 0.5 is also the absolute one; the aim
		// is offset from it by the guess factor times the escape angle for a power-2 bullet.
		return Utils.normalAbsoluteAngle(BEARING + guessFactor * Tools.getMaxEscapeAngle(Rules.getBulletSpeed(2)));
	}

	@Test
	void poseidonsTridentAimsAtTheNearestSituationsGuessFactor() {
		tree.addPoint(otherSituation, -0.7);
		tree.addPoint(situation, 0.5);

		assertEquals(aimedAt(0.5), new PoseidonsTrident(data, robot).getAbsoluteAngle(2, target), 1e-9);
	}

	@Test
	void zeusLightningAimsAtTheMeanOfTheBestGroup() {
		tree.addPoint(otherSituation, -0.7);
		tree.addPoint(situation, 0.5);
		tree.addPoint(situation, 0.54);
		tree.addPoint(situation, 0.52);

		// The three points at the situation, 0.5, 0.54 and 0.52, have the mean 0.52; the distant
		// -0.7 point plays no part.
		assertEquals(aimedAt(0.52), new ZeusLightning(data, robot).getAbsoluteAngle(2, target), 1e-9);
	}
}
