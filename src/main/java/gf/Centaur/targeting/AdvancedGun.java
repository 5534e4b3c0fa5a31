/*
 * Base for guns that aim using the shared Data. Subclasses give an absolute firing angle for a
 * target, and getTurnAngle turns it into a gun turn relative to the current gun heading,
 * normalised to [-π, π].
 */
package gf.Centaur.targeting;

import gf.Centaur.Data;
import gf.Centaur.utils.VirtualRobot;

import robocode.AdvancedRobot;
import robocode.util.Utils;

public abstract class AdvancedGun extends GunControll {
	Data data;
	AdvancedRobot robot;
	
	public AdvancedGun(Data data, AdvancedRobot robot) {
		this.data=data;
		this.robot=robot;
	}
	
	abstract public double getAbsoluteAngle(double bulletPower, VirtualRobot target);
	
	public double getAbsoluteAngle(double bulletPower) {
		// Aims at the current victim held in Data.
		return getAbsoluteAngle(bulletPower, data.getVictim());
	}
	
	public double getTurnAngle(double bulletPower) {
		return Utils.normalRelativeAngle(getAbsoluteAngle(bulletPower)-robot.getGunHeadingRadians());
	}

}
