/*
 * Radar for a single opponent. It spins until the victim is seen, then on each scan of the victim
 * turns the radar back across it by twice the remaining angle, so the beam swings over the victim
 * every turn; scans of other robots leave the radar as it is.
 */
package gf.Centaur.radar;

import gf.Centaur.Data;

import robocode.AdvancedRobot;
import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class NarrowLock extends RadarControll {
	
	public NarrowLock(Data data, AdvancedRobot r) {
		super(data, r);
		System.out.println("Neues Radar: NarrowLock");
	}

	public NarrowLock(Data data, AdvancedRobot r, boolean start) {
		super(data, r, start);
		System.out.println("Neues Radar: NarrowLock");
	}


	@Override
	public void start() {
		robot.setTurnRadarRight(Double.POSITIVE_INFINITY);
	}

	@Override
	public void onCustomEvent(CustomEvent e) {
		if(e.getCondition()==data.NobodyScannedCondition)
			robot.setTurnRadarRight(Double.POSITIVE_INFINITY);
	}

	@Override
	public void onRobotDeath(RobotDeathEvent e) {
		// The spin restarts when the victim dies or when there is no victim left to track.
		if(data.getVictimName().equals(e.getName()) || data.getVictim()==null)
			robot.setTurnRadarRight(Double.POSITIVE_INFINITY);
	}

	@Override
	public void onScannedRobot(ScannedRobotEvent e) {
		if(data.getVictimName().equals(e.getName())){
			double radarTurn =
	                (robot.getHeadingRadians() + e.getBearingRadians())
	                - robot.getRadarHeadingRadians();
	            // If the victim is 0.2 rad right of the radar, the radar turns 0.4 rad, ending 0.2
	            // rad beyond it, and the next scan pulls it back.
	            robot.setTurnRadarRightRadians(2 * Utils.normalRelativeAngle(radarTurn));
	            }
	}

}
