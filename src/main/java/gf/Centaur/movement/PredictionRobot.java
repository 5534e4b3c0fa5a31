package gf.Centaur.movement;

import java.awt.geom.Point2D;

/**
 * Simulated robot that PrecisePrediction moves tick by tick. The heading is polar (0 = east,
 * counter-clockwise), so turn(angle) adds to it.
 */
public class PredictionRobot {
	/**
	 * The caller's Point2D is kept, not copied, and getPosition returns that same object, so
	 * changing it moves this robot.
	 */
	private Point2D.Double position;
	private double heading;
	private double velocity;
	private boolean hitWall = false;

	public PredictionRobot(Point2D.Double position, double heading, double velocity) {
		this.position = position;
		this.heading = heading;
		this.velocity = velocity;
	}

	/**
	 * Nothing wraps the heading after adding, so it can run past 2π or below 0.
	 */
	public void turn(double angle) {
		heading += angle;
	}

	public double getHeading() {
		return heading;
	}

	public double getVelocity() {
		return velocity;
	}

	public void setVelocity(double velocity) {
		this.velocity = velocity;
	}

	public Point2D.Double getPosition() {
		return position;
	}

	public void setPosition(Point2D.Double position) {
		this.position = position;
	}

	public double getX() {
		return position.getX();
	}

	public double getY() {
		return position.getY();
	}

	/**
	 * Marks that the move ran into a wall; it stays marked.
	 */
	public void hitWall() {
		hitWall = true;
	}

	public boolean hasHitWall() {
		return hitWall;
	}
}
