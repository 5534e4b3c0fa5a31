/*
 * Models an enemy bullet as a wave from the enemy's position at scan time. The enemy is treated as
 * shooter and the running robot as target, and the wave stores where a linear gun and a head-on
 * gun would aim. getDanger scores any angle against those aims, and draw colours the wave by that
 * score.
 */
package gf.Centaur.utils;

import gf.Centaur.targeting.HeadOnGun;
import gf.Centaur.targeting.LinearGun;
import gf.Centaur.targeting.VirtualGun;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

import robocode.AdvancedRobot;
import robocode.Rules;
import robocode.util.Utils;

public class Wave {
	private final String name;
	private final Point2D.Double point;
	private final double velocity;
	private final double damage;
	private final double[] gunAngles;
	private final long time;
	
	public Wave(VirtualRobot enemie, double bulletPower, AdvancedRobot robot) {
		this.time = enemie.getTime();
		this.name = enemie.getName();
		this.point = enemie.getPosition();
		this.velocity = Rules.getBulletSpeed(bulletPower);
		this.damage = Rules.getBulletDamage(bulletPower);

		VirtualGun[] guns = {
				new LinearGun(),
				new HeadOnGun()
		};
		// The snapshot uses the enemy's scan time, not the current turn, and own is the running
		// robot seen from the enemy.
		ExecutingRobot execRob = new ExecutingRobot(enemie, enemie.getTime(), robot.getBattleFieldWidth(), robot.getBattleFieldHeight());
		VirtualRobot own = new VirtualRobot(robot, execRob);
		gunAngles = new double[guns.length];
		for (int i=0; i<guns.length; i++)
			gunAngles[i] = guns[i].getAbsoluteAngle(own, bulletPower, execRob);
	}

	public void draw(Graphics2D g2d, long currentTime) {
		double r = getRadius(currentTime);
		// Draws 360 one-degree arcs, each coloured from blue to red by the danger at its middle,
		// capped at 1.
		for(double a=0; a < 2*Math.PI; a+=Math.toRadians(1)) {
			double danger = Math.min(getDanger(a+Math.toRadians(0.5)), 1);
			g2d.setPaint(new Color((float)danger, 0f, (float)(1-danger)));
			g2d.draw(new Arc2D.Double(point.getX()-r, point.getY()-r, 2*r, 2*r, 
					Math.toDegrees(a)-90, 1, Arc2D.OPEN));
		}
	}
	
	/**
	 * Each gun adds a triangle that is 1 on its angle and falls to 0 at π/16 (11.25 degrees) away;
	 * for example, 5.625 degrees off adds 0.5. The sum reaches 2 where both guns agree.
	 */
	public double getDanger(double angle) {
		double sum = 0;
		for(double gunAngle : gunAngles)
			sum += Math.max(1 - Math.abs(Utils.normalRelativeAngle(angle - gunAngle)) *16/Math.PI, 0);
		return sum;
	}

	public double getRadius(long currentTime) {
		return velocity*(currentTime-time);
	}
	
	public String getName() {
		return name;
	}
	public Point2D.Double getPoint() {
		return point;
	}
	public double getVelocity() {
		return velocity;
	}
	public double getDamage() {
		return damage;
	}
	public double[] getAngles() {
		return gunAngles;
	}
	public long getTime() {
		return time;
	}
	public double getX() {
		return point.getX();
	}
	public double getY() {
		return point.getY();
	}
}
