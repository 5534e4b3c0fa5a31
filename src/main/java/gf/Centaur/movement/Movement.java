/*
 * Base class for movement strategies; it holds the robot, the shared Data, the shapes to draw and
 * the isMoving and isTurning flags. The constructor registers two custom conditions with the
 * robot. Each fires once its flag is set and the remaining distance or turn reaches zero, then
 * clears that flag. Subclasses set the flags after issuing commands and react in onCustomEvent.
 */
package gf.Centaur.movement;

import gf.Centaur.Data;
import gf.Centaur.abstracts.Controll;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.util.LinkedHashMap;
import java.util.Map;

import robocode.AdvancedRobot;
import robocode.Condition;
import robocode.util.Utils;

public abstract class Movement extends Controll {

	// Richtung in welche der Roboter fahren soll
	protected final short AHEAD = 1, BACK = -1;

	protected AdvancedRobot robot;
	protected Data data;

	// Status variablen
	protected boolean isTurning = false;
	protected boolean isMoving = false;
	/**
	 * Holds AHEAD or BACK, as last chosen by turn.
	 */
	protected short direction = AHEAD;

	/**
	 * Insertion-ordered, so draw paints the shapes in the order they were added.
	 */
	protected LinkedHashMap<Shape, Paint> shapes = new LinkedHashMap<Shape, Paint>();

	/**
	 * Clearing isTurning inside test makes the event fire once per command instead of on every
	 * idle tick.
	 */
	protected final Condition MyTurnCompleteCondition = new Condition(
			"MyTurnCompleteCondition") {
		public boolean test() {
			if (isTurning && robot.getTurnRemaining() == 0) {
				isTurning = false;
				return true;
			} else {
				return false;
			}
		}
	};

	protected final Condition MyMoveCompleteCondition = new Condition(
			"MyMoveCompleteCondition") {
		public boolean test() {
			if (isMoving && robot.getDistanceRemaining() == 0) {
				isMoving = false;
				return true;
			} else {
				return false;
			}
		}
	};

	public Movement(AdvancedRobot robot, Data data) {
		this.robot = robot;
		this.data = data;

		robot.addCustomEvent(MyMoveCompleteCondition);
		robot.addCustomEvent(MyTurnCompleteCondition);
	}

	@Override
	public void draw(Graphics2D g2d) {
		for (Map.Entry<Shape, Paint> entry : shapes.entrySet()) {
			g2d.setPaint(entry.getValue());
			g2d.draw(entry.getKey());
		}
	}

	/*
	 * Dreht über die kürzere Seite auf den Winkel, vorwärts oder rückwärts,
	 * und merkt sich die Fahrtrichtung
	 */
	protected void turn(double angle) {
		// Example: heading 0 and angle 170° give turnAhead 170° and turnBack -10°, so the robot
		// turns 10° left and sets direction to BACK.
		double headingAhead = Utils.normalRelativeAngle(robot
				.getHeadingRadians());
		double headingBack = Utils.normalRelativeAngle(headingAhead - Math.PI);

		double turnAhead = Utils.normalRelativeAngle(angle - headingAhead);
		double turnBack = Utils.normalRelativeAngle(angle - headingBack);

		// On a tie the robot drives forward.
		if (Math.abs(turnAhead) <= Math.abs(turnBack)) {
			robot.setTurnRightRadians(turnAhead);
			direction = AHEAD;
		} else {
			robot.setTurnRightRadians(turnBack);
			direction = BACK;
		}
		isTurning = true;
	}
}
