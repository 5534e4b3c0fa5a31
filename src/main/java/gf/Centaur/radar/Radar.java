/*
 * Holds the current radar strategy and forwards each event to it. setOther must run before any
 * event, since it stores the robot and picks the strategy: GunHeatLock while more than one
 * opponent is alive, otherwise NarrowLock.
 */
package gf.Centaur.radar;

import gf.Centaur.Data;
import gf.Centaur.abstracts.Module;

import robocode.AdvancedRobot;
import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;

public class Radar extends Module {
	private AdvancedRobot robot;
	private Data data;
	private RadarControll radar;
	
	public void setOther(Data data, AdvancedRobot robot) {
		this.robot=robot;
		this.data=data;
		if(robot.getOthers() > 1){
			radar = new GunHeatLock(data, robot, false);
		} else {
			radar = new NarrowLock(data, robot, false);
		}
	}

	@Override
	public void start() {
		robot.setTurnRadarRight(Double.POSITIVE_INFINITY);
	}
	
	@Override
	public void onScannedRobot(ScannedRobotEvent e) {
		radar.onScannedRobot(e);
	}

	@Override
	public void onRobotDeath(RobotDeathEvent e) {
		radar.onRobotDeath(e);
		// Once one opponent is left, NarrowLock replaces the strategy; its two-argument
		// constructor starts the spin at once.
		if(robot.getOthers()==1)
			radar = new NarrowLock(data, robot);
	}
	
	@Override
	public void onCustomEvent(CustomEvent e) {
		radar.onCustomEvent(e);
	}
}
