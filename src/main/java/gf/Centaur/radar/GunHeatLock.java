/*
 * Radar for several opponents. It keeps the radar spinning, and locks onto the chosen victim only
 * while the gun heat is below 0.5, so the victim is scanned again just before a shot and other
 * robots are swept the rest of the time.
 */
package gf.Centaur.radar;

import gf.Centaur.Data;

import robocode.AdvancedRobot;
import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class GunHeatLock extends RadarControll {
	
	public GunHeatLock(Data data, AdvancedRobot r) {
		super(data, r);
		System.out.println("Neues Radar: GunHeatLock");
	}

	public GunHeatLock(Data data, AdvancedRobot r, boolean start) {
		super(data, r, start);
		System.out.println("Neues Radar: GunHeatLock");
	}

	@Override
	public void start() {
		robot.setTurnRadarRight(Double.POSITIVE_INFINITY);
	}

	@Override
	public void onScannedRobot(ScannedRobotEvent e) {

		if(e.getName().equals(data.getVictimName()) && robot.getGunHeat() < 0.5){
			double absBearing=robot.getHeadingRadians() + e.getBearingRadians();
	        // The factor 3.5 turns the radar well past the victim's bearing, so the next sweep
	        // crosses the victim again; an offset of 0.1 rad gives a turn of 0.35 rad.
	        robot.setTurnRadarRightRadians(3.5*(Utils.normalRelativeAngle(absBearing - robot.getRadarHeadingRadians())));
							
	
			} else {
				// A scan of any other robot, or a hot gun, sets the endless spin again.
				robot.setTurnRadarRightRadians(Double.POSITIVE_INFINITY);
			}
	}

	@Override
	public void onRobotDeath(RobotDeathEvent e) {
		if(data.getVictim()==null)
		robot.setTurnRadarRight(Double.POSITIVE_INFINITY);
	}

	@Override
	public void onCustomEvent(CustomEvent e) {
		// The condition is compared by identity, so it must be the same object stored in Data.
		if(e.getCondition()==data.NobodyScannedCondition)
		robot.setTurnRadarRight(Double.POSITIVE_INFINITY);
	}

}
