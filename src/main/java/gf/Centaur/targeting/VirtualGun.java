/*
 * Base for guns that aim from an ExecutingRobot view of the own robot; getTurnAngle wraps the
 * robot, gets the absolute angle and returns the gun turn relative to the gun heading, in [-π, π].
 */
package gf.Centaur.targeting;

import gf.Centaur.utils.ExecutingRobot;
import gf.Centaur.utils.VirtualRobot;

import robocode.AdvancedRobot;
import robocode.util.Utils;

public abstract class VirtualGun extends GunControll {

	public abstract double getAbsoluteAngle(VirtualRobot target, double bulletPower, ExecutingRobot robot);
	
	public double getTurnAngle(VirtualRobot target, double bulletPower, AdvancedRobot robot){
		return Utils.normalRelativeAngle(getAbsoluteAngle(target, bulletPower, new ExecutingRobot(robot))-robot.getGunHeadingRadians());
	}
	
}
