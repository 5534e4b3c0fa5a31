package gf.Centaur.targeting;

import gf.Centaur.utils.ExecutingRobot;
import gf.Centaur.utils.Tools;
import gf.Centaur.utils.VirtualRobot;

import robocode.Rules;
import robocode.util.Utils;

/**
 * Aims where the target will be when the bullet arrives, if it keeps its heading and velocity.
 */
public class LinearGun extends VirtualGun {
	/**
	 * Half a robot's width; a robot's centre stays this far from every wall.
	 */
	private static final double WALL_MARGIN = 18;

	@Override
	public double getAbsoluteAngle(VirtualRobot target, double bulletPower,
			ExecutingRobot robot) {
		// Speed is 20 - 3 * power; power 3 gives 11.
		double bulletSpeed = Rules.getBulletSpeed(bulletPower);
		double heading = target.getHeadingRadians();
		double velocity = target.getVelocity();
		double x = target.getX();
		double y = target.getY();

		// Steps the target one tick at a time until the bullet has travelled as far as the
		// target's predicted distance; a target at a wall stays there.
		long time = 0;
		// do-while, so at least one tick is predicted, even for a target the bullet reaches within
		// one tick.
		do {
			time++;
			// sin for x and cos for y, since Robocode headings run clockwise from north.
			x = Tools.range(x + Math.sin(heading) * velocity, WALL_MARGIN, robot.getBattleFieldWidth() - WALL_MARGIN);
			y = Tools.range(y + Math.cos(heading) * velocity, WALL_MARGIN, robot.getBattleFieldHeight() - WALL_MARGIN);
		} while (time * bulletSpeed < robot.getPosition().distance(x, y));
		return Utils.normalAbsoluteAngle(Tools.toAbsolute(Math.atan2(y - robot.getY(), x - robot.getX())));
	}

}
