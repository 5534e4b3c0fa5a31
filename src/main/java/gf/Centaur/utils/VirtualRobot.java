/*
 * Last known state of a robot as seen by an observer: a scanned enemy via set, or a robot viewed
 * from a shooter snapshot. Positions are absolute field coordinates. Bearings are relative to the
 * observer's heading, clockwise from north as in Robocode.
 */
package gf.Centaur.utils;

import java.awt.geom.Point2D;

import robocode.AdvancedRobot;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class VirtualRobot {
	String name;
	private Point2D.Double position;
	private double bearing, bearingRadians;
	private double heading, headingRadians;
	private double distance;
	private double energy;
	private double velocity;
	private long time;

	/**
	 * Velocity change between the last two set calls; the copy constructors leave it at 0.
	 */
	private double acceleration = 0;

	public VirtualRobot(ScannedRobotEvent e, AdvancedRobot robot) {
		set(e, robot);
	}

	/**
	 * Describes own as seen from robot. For example, with own due east of a robot heading north,
	 * atan2 gives 0 and toAbsolute gives π/2, so the bearing is 90 degrees.
	 */
	public VirtualRobot(AdvancedRobot own, ExecutingRobot robot) {
		double x = own.getX()-robot.getX();
		double y = own.getY()-robot.getY();
		time = own.getTime();
		name = own.getName();
		bearingRadians = Utils.normalRelativeAngle(Tools.toAbsolute(Math.atan2(y, x)) - robot.getHeadingRadians() );
		bearing = Math.toDegrees(bearingRadians);
		heading = own.getHeading();
		headingRadians = own.getHeadingRadians();
		distance = Math.sqrt(x*x + y*y);
		energy = own.getEnergy();
		velocity = own.getVelocity();
		position = new Point2D.Double(own.getX(), own.getY());
	}
	
	/**
	 * Same conversion for another VirtualRobot; the position object is shared with other, not
	 * copied.
	 */
	public VirtualRobot(VirtualRobot other, ExecutingRobot robot) {
		double x = other.getX()-robot.getX();
		double y = other.getY()-robot.getY();
		time = other.getTime();
		name = other.getName();
		bearingRadians = Utils.normalRelativeAngle(Tools.toAbsolute(Math.atan2(y, x)) - robot.getHeadingRadians() );
		bearing = Math.toDegrees(bearingRadians);
		heading = other.getHeading();
		headingRadians = other.getHeadingRadians();
		distance = Math.sqrt(x*x + y*y);
		energy = other.getEnergy();
		velocity = other.getVelocity();
		position = other.getPosition();
		acceleration = 0;
	}

	
	/**
	 * Rebuilds the position from the scanner's heading plus the scan bearing; since angles run
	 * clockwise from north, x uses sin and y uses cos.
	 */
	public void set(ScannedRobotEvent e, AdvancedRobot robot) {
		time = robot.getTime();
		name = e.getName();
		bearing = e.getBearing();
		bearingRadians = e.getBearingRadians();
		heading = e.getHeading();
		headingRadians = e.getHeadingRadians();
		distance = e.getDistance();
		energy = e.getEnergy();
		// Must run before velocity is overwritten. On the first scan the old velocity is 0, so
		// acceleration equals the scanned velocity; from 6 to 8 it is 2.
		acceleration = e.getVelocity() - velocity;
		velocity = e.getVelocity();
		
		double absoluteBearing = Utils.normalRelativeAngle(robot.getHeadingRadians() + e.getBearingRadians());	
		double x = robot.getX() + e.getDistance() * Math.sin(absoluteBearing);
		double y = robot.getY() + e.getDistance() * Math.cos(absoluteBearing);
		position = new Point2D.Double(x, y);
	}
	
	public Point2D.Double getPosition() {
    	return position;
	}
	public double getX() {
    	return position.getX();
	}
	public double getY() {
    	return position.getY();
	}
	public String getName() { return name; }
	
	public double getBearing() { return bearing; }
	
	public double getBearingRadians() { return bearingRadians; }
	
	public double getHeading() { return heading; }
	
	public double getHeadingRadians() { return headingRadians; }
	
	public double getDistance() { return distance; }
	
	public double getEnergy() { return energy; }
	
	public double getVelocity() {
		return velocity;
	}

	/**
	 * Reduces to velocity times sin(heading minus absolute bearing from robot). For example, a
	 * target due north heading east at 8 gives 8.
	 */
	public double getLateralVelocity(AdvancedRobot robot) {
		double x = getX() - robot.getX();
		double y = getY() - robot.getY();
		double bearingRadians = Utils.normalRelativeAngle(Tools.toAbsolute(Math.atan2(y, x)) - robot.getHeadingRadians() );
		return velocity*Math.sin(headingRadians - bearingRadians-robot.getHeadingRadians());
	}
	
	public double getAcceleration() {
		return acceleration;
	}
	
	public long getTime() {
	   	return time;
	}
}
