/*
 * Snapshot of a shooting robot's state with no setters. The shooter is either the running
 * AdvancedRobot at the current turn or a scanned VirtualRobot treated as the shooter, so gun code
 * reads both through the same getters.
 */
package gf.Centaur.utils;

import java.awt.geom.Point2D;

import robocode.AdvancedRobot;

public class ExecutingRobot {
	private String name;
	private Point2D.Double position;
	private long time;
	private double heading, headingRadians;
	private double energy;
	private double velocity;
	private double battleFieldWidth, battleFieldHeight;

	/**
	 * Lets an enemy stand in as the shooter. The field size comes from the caller because
	 * VirtualRobot does not keep it, and the position object is shared with the VirtualRobot, not
	 * copied.
	 */
	public ExecutingRobot(VirtualRobot robot, long time, double width, double height) {
		name = robot.getName();
		this.time = time;
		heading = robot.getHeading();
		headingRadians = robot.getHeadingRadians();
		energy = robot.getEnergy();
		velocity = robot.getVelocity();
		position = robot.getPosition();
		battleFieldWidth = width;
		battleFieldHeight = height;
	}
	/**
	 * Reads every value from the robot at once, so all fields describe the same turn and position
	 * is a fresh point.
	 */
	public ExecutingRobot(AdvancedRobot robot) {
		name = robot.getName();
		time = robot.getTime();
		heading = robot.getHeading();
		headingRadians = robot.getHeadingRadians();
		energy = robot.getEnergy();
		velocity = robot.getVelocity();
		position = new Point2D.Double(robot.getX(), robot.getY());
		battleFieldWidth = robot.getBattleFieldWidth();
		battleFieldHeight = robot.getBattleFieldHeight();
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
	public String getName() { 
		return name; 
	}
	
	public long getTime() { 
		return time; 
	}
	
	public double getHeading() { 
		return heading; 
	}
	
	public double getHeadingRadians() { 
		return headingRadians; 
	}
	
	public double getEnergy() { 
		return energy; 
	}
	
	public double getVelocity() {
		return velocity;
	}
	
	public double getBattleFieldWidth(){
		return battleFieldWidth;
	}
	
	public double getBattleFieldHeight(){
		return battleFieldHeight;
	
	}
}
