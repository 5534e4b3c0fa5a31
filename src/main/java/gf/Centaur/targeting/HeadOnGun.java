/*
 * Aims straight along the target's last bearing, added to the robot's heading and normalised to
 * [0, 2π), with no lead for the target's movement.
 */
package gf.Centaur.targeting;

import gf.Centaur.utils.ExecutingRobot;
import gf.Centaur.utils.VirtualRobot;

import robocode.util.Utils;

public class HeadOnGun extends VirtualGun {

	@Override
	public double getAbsoluteAngle(VirtualRobot target, double bulletPower,
			ExecutingRobot robot) {
		return Utils.normalAbsoluteAngle(robot.getHeadingRadians() + target.getBearingRadians());

	}

}
