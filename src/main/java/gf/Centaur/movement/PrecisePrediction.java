package gf.Centaur.movement;

import gf.Centaur.utils.ExecutingRobot;
import gf.Centaur.utils.Tools;
import gf.Centaur.utils.Wave;

import java.awt.geom.Point2D;

import robocode.Rules;
import robocode.util.Utils;

/**
 * Simulates the robot's movement tick by tick, using the engine's rules for turn rate,
 * acceleration and deceleration. Not thread-safe: every call overwrites shared fields.
 */
public class PrecisePrediction {

	/**
	 * A predicted centre closer than 30 to a border counts as a wall hit.
	 */
	private static final double WALL_HIT_DIST = 30;

	private ExecutingRobot robot;
	PredictionRobot rob;
	double distanceRemaining;
	double angleRemaining;
	boolean isOverDriving;

	public PrecisePrediction(ExecutingRobot robot) {
		this.robot = robot;
	}

	/*
	 * Allgemeine Vorhersage mit Zeit in Tick und Ausgangswerte (z.B
	 * AdvancedRobot.getTurnRemaining())
	 */
	public PredictionRobot getPrediction(long time, double distance,
			double turnAngle) {
		rob = new PredictionRobot(robot.getPosition(),
				Tools.toPolar(robot.getHeadingRadians()), robot.getVelocity());

		distanceRemaining = distance;
		// Negated, so callers pass the same sign they would give to setTurnRightRadians.
		angleRemaining = -turnAngle;
		isOverDriving = false;

		while (time > 0) {
			next();
			time--;
		}
		return rob;
	}

	/*
	 * Vorhersage bis Bewegung und Drehung abgeschlossen sind, setzt Ausgangswerte voraus (z.B
	 * AdvancedRobot.getTurnRemaining())
	 */
	public PredictionRobot getPrediction(double distance, double turnAngle) {
		rob = new PredictionRobot(robot.getPosition(),
				Tools.toPolar(robot.getHeadingRadians()), robot.getVelocity());

		distanceRemaining = distance;
		angleRemaining = -turnAngle;
		isOverDriving = false;

		// Only ends when both remaining values reach exactly 0. next forces the distance to 0 when
		// overdriving ends or a wall is hit.
		while (angleRemaining != 0 || distanceRemaining != 0) {
			next();
		}
		return rob;
	}

	/*
	 * Vorhersage bis die Welle den Roboter erreicht hat
	 */
	public PredictionRobot getPredictionWave(double distance, double turnAngle,
			Wave wave) {
		rob = new PredictionRobot(robot.getPosition(),
				Tools.toPolar(robot.getHeadingRadians()), robot.getVelocity());

		distanceRemaining = distance;
		angleRemaining = -turnAngle;
		isOverDriving = false;

		long time = 0;
		// Ends as soon as the wave radius at the simulated tick reaches the predicted position.
		while (rob.getPosition().distance(wave.getPoint()) > wave.getRadius(
				robot.getTime() + time)) {
			next();
			time++;
		}
		return rob;
	}

	/*
	 * Ticweise Steuerung des Roboters
	 */
	private void next() {
		// DrehRate
		double turnRate = Math.min(
				Rules.MAX_TURN_RATE_RADIANS,
				(0.4 + 0.6 * (1 - Math.abs(rob.getVelocity()) / Rules.MAX_VELOCITY))
						* Rules.MAX_TURN_RATE_RADIANS);

		// ZieldrehWinkel
		double turnAngle = Math.min(Math.max(angleRemaining, -turnRate),
				turnRate);

		rob.turn(turnAngle);
		angleRemaining -= turnAngle;

		rob.setVelocity(getNewVelocity(rob.getVelocity(), distanceRemaining));

		// Once the robot has stopped after overshooting, it is treated as arrived instead of
		// reversing.
		if (Utils.isNear(rob.getVelocity(), 0.0) && isOverDriving) {
			distanceRemaining = 0;
			isOverDriving = false;
		}
		// Only updated while moving towards the target or standing still; while moving away from
		// it the previous overdrive state is kept.
		if (Math.signum(distanceRemaining * rob.getVelocity()) != -1) {
			if (getDistanceTraveledUntilStop(rob.getVelocity()) > Math
					.abs(distanceRemaining)) {
				isOverDriving = true;
			} else {
				isOverDriving = false;
			}
		}

		// ZielStrecke
		distanceRemaining -= rob.getVelocity();

		double heading = rob.getHeading();
		double velocity = rob.getVelocity();

		double newX = Math.cos(heading) * velocity + rob.getX();
		double newY = Math.sin(heading) * velocity + rob.getY();

		Point2D.Double pos = new Point2D.Double(newX, newY);
		// The robot stops at the last position that was not a hit and is marked, so callers can
		// penalise the move.
		if (pos.getX() < WALL_HIT_DIST
				|| pos.getX() > robot.getBattleFieldWidth() - WALL_HIT_DIST
				|| pos.getY() < WALL_HIT_DIST
				|| pos.getY() > robot.getBattleFieldHeight() - WALL_HIT_DIST) {
			distanceRemaining = 0;
			rob.setVelocity(0);
			rob.hitWall();
		} else {
			rob.setPosition(pos);
		}
	}

	/*
	 * Neue Geschwindigkeit basierend auf Beschleunigung/Bremsung
	 */
	private static double getNewVelocity(double velocity, double distance) {
		if (distance < 0) {
			// If the distance evaluates to negative, "flip" everything around 0
			// and recurse. Basically, this means that driving backwards
			// is the same as driving forwards, just the numbers are flipped. We
			// use
			// max and min below to limit to MAX_VELOCITY, so we don't need to
			// worry
			// about the situation where this recursion might be infinite.
			return -getNewVelocity(-velocity, -distance);
		}

		double goalVel;
		if (distance == Double.POSITIVE_INFINITY) {
			goalVel = Rules.MAX_VELOCITY;
		} else {
			goalVel = Math.min(getMaxVelocity(distance), Rules.MAX_VELOCITY);
		}

		if (velocity >= 0) {
			return Math.max(velocity - Rules.DECELERATION,
					Math.min(goalVel, velocity + Rules.ACCELERATION));
		} else {
			return Math
					.max(velocity - Rules.ACCELERATION,
							Math.min(goalVel, velocity + maxDecel(-velocity)));
		}
	}

	/*
	 * Maximal Mögliche Geschwindigkeit für eine Beschleunigungsstrecke
	 */
	final static double getMaxVelocity(double distance) {
		// For example, at distance 6: decelTime = ceil((5 - 1) / 2) = 2, decelDist = 2, result = 2
		// + 4/2 = 4.
		double decelTime = Math.max(1,
				Math.ceil((Math.sqrt(4 * distance + 1) - 1) / 2));

		// Covers an infinite distance, where the arithmetic below would otherwise produce NaN.
		if (decelTime == Double.POSITIVE_INFINITY) {
			return Rules.MAX_VELOCITY;
		}

		double decelDist = (decelTime / 2) * (decelTime - 1)
				* Rules.DECELERATION;

		return ((decelTime - 1) * Rules.DECELERATION)
				+ ((distance - decelDist) / decelTime);
	}

	private static double maxDecel(double speed) {
		// Change of speed in one tick when moving against the goal: deceleration down to 0, and
		// any time left in the tick spent accelerating the other way.
		double decelTime = speed / Rules.DECELERATION;
		double accelTime = (1 - decelTime);

		return Math.min(1, decelTime) * Rules.DECELERATION
				+ Math.max(0, accelTime) * Rules.ACCELERATION;
	}

	/**
	 * Simulates braking with a target distance of 0 and sums the speeds, for example 8 → 6+4+2+0 =
	 * 12.
	 */
	private static double getDistanceTraveledUntilStop(double velocity) {
		double distance = 0;
		velocity = Math.abs(velocity);
		while (velocity > 0) {
			distance += (velocity = getNewVelocity(velocity, 0));
		}
		return distance;
	}
}
