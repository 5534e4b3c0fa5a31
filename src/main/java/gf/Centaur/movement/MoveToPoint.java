/*
 * Pairs a simulated end state with the distance and turn command that produced it, so the chosen
 * candidate can be replayed. Position, heading, velocity and wall hit come from the prediction,
 * while getDistance and getTurn return the command.
 */
package gf.Centaur.movement;

import java.awt.geom.Point2D;

/*
 * Informationen über einen Bewegungsweg
 */
public class MoveToPoint {

	/**
	 * Prediction result; getX and getY read its position on every call.
	 */
	private PredictionRobot rob;
	private double dist;
	private double turn;

	public MoveToPoint(PredictionRobot rob, double dist, double turn) {
		this.rob = rob;
		this.dist = dist;
		this.turn = turn;
	}

	public double getHeading() {
		return rob.getHeading();
	}

	public Point2D.Double getPosition() {
		return rob.getPosition();
	}

	public double getVelocity() {
		return rob.getVelocity();
	}

	public boolean hasHitWall() {
		return rob.hasHitWall();
	}

	/*
	 * Zu berücksichtigende Distanz
	 */
	public double getDistance() {
		return dist;
	}

	/*
	 * Zu berücksichtigende Richtungsänderung
	 */
	public double getTurn() {
		return turn;
	}

	public double getX() {
		return rob.getPosition().getX();
	}

	public double getY() {
		return rob.getPosition().getY();
	}
}
