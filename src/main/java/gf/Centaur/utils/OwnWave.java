/*
 * Records one bullet fired by the running robot, real or virtual, as a wave expanding from the
 * firing point. The constructor fixes the fire-time geometry, fills a six-value segmentation
 * vector, and optionally stores each gun's aim and tells the gun it fired. Later calls compare the
 * target's current bearing from the firing point against these fixed values.
 */
package gf.Centaur.utils;

import gf.Centaur.Data;
import gf.Centaur.targeting.AdvancedGun;
import gf.Centaur.targeting.GunControll;
import gf.Centaur.targeting.HeadOnGun;
import gf.Centaur.targeting.VirtualGun;
import gf.Centaur.targeting.ZeusLightning;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import robocode.AdvancedRobot;
import robocode.Rules;
import robocode.util.Utils;

public class OwnWave {
	public static final double MIDDLE = 0.0;
	public static final double NEAR_WALL = 1.0;
	public static final double NEAR_CORNER = 2.0;

	public static final double NEAR_WALL_DIST = 120;
	public static final double NEAR_CORNER_DIST = 150;
	
	/**
	 * A gun counts as good in getGoodGuns if its aim lies within this many degrees of the target's
	 * current bearing.
	 */
	private static final double GOOD_ANGLE = 5; // in degree

	/**
	 * Maps each gun to its absolute aim angle at fire time. It stays null unless createGuns was
	 * true, and draw and getGoodGuns need it.
	 */
	private HashMap<GunControll, Double> guns = null;

	private VirtualRobot target;
	private final String targetName;
	private final Point2D.Double point, targetPos;
	private final double distance;
	/**
	 * Polar angle (0 = east, counterclockwise) from the firing point to the target at fire time.
	 */
	private final double bearing;
	private final Double power;
	private final Double velocity;
	private final Double damage;
	private final long time;
	
	/**
	 * Indices: 0 location class, 1 target velocity, 2 lateral velocity, 3 distance, 4
	 * acceleration, 5 one for a real bullet and zero otherwise.
	 */
	private final double[] segmentationLocation;
	
	private final boolean isReal;

	public OwnWave(AdvancedRobot robot, Data data, Double bulletPower, VirtualRobot target, boolean real, boolean createGuns) {
		this.time = robot.getTime();
		this.target = target;
		this.targetName = target.getName();
		this.point = new Point2D.Double(robot.getX(), robot.getY());
		this.targetPos = target.getPosition();
		this.distance = targetPos.distance(point);
		this.bearing = Math.atan2(targetPos.getY() - point.getY(), targetPos.getX() - point.getX());
		this.power = bulletPower;
		this.velocity = Rules.getBulletSpeed(bulletPower);
		this.damage = Rules.getBulletDamage(bulletPower);
		this.isReal = real;
		
		segmentationLocation = new double[6];
		
		double width = robot.getBattleFieldWidth();
		double height = robot.getBattleFieldHeight();
		// A position counts as near a corner only when both coordinates lie within 150 of an edge.
		// For example, on an 800x600 field, (100, 400) has y inside (150, 450), so it is not a
		// corner; with x under 120 it becomes NEAR_WALL.
		if(NEAR_CORNER_DIST < targetPos.getX() && targetPos.getX() < (width - NEAR_CORNER_DIST) || 
				NEAR_CORNER_DIST < targetPos.getY() && targetPos.getY() < (height - NEAR_CORNER_DIST)) {// not near corner
			
			if(NEAR_WALL_DIST < targetPos.getX() && targetPos.getX() < (width - NEAR_WALL_DIST) && 
					NEAR_WALL_DIST < targetPos.getY() && targetPos.getY() < (height - NEAR_WALL_DIST))
				segmentationLocation[0] = MIDDLE;
			else // near wall
				segmentationLocation[0] = NEAR_WALL; 
		} else { // near corner
			segmentationLocation[0] = NEAR_CORNER;
		}
			
		segmentationLocation[1] = target.getVelocity();
		segmentationLocation[2] = target.getLateralVelocity(robot);
		segmentationLocation[3] = distance;
		segmentationLocation[4] = target.getAcceleration();
		segmentationLocation[5] = real ? 1 : 0;

		// Each angle is taken before hasFired, so it is the aim the gun held for this shot. Any
		// gun that is not a VirtualGun must be an AdvancedGun, or the cast throws.
		if (createGuns) {
			guns = new HashMap<GunControll, Double>();
			for (GunControll gun : data.getGunArray()) {
				double angle;
				if (gun instanceof VirtualGun) {
					angle = ((VirtualGun) gun).getAbsoluteAngle(target, bulletPower, new ExecutingRobot(robot));
				} else { // AdvancedGun
					angle = ((AdvancedGun) gun).getAbsoluteAngle(bulletPower, target);
				}
				guns.put(gun, angle);
				gun.hasFired(targetName);
			}
		}
	}

	/**
	 * Gun angles are stored absolute, so they go through Tools.toPolar before being drawn as rays
	 * of the current radius.
	 */
	public void draw(Graphics2D g2d, long currentTime) {
		double r = getRadius(currentTime);
		g2d.setPaint(Color.green);
		g2d.draw(new Ellipse2D.Double(getX()-r, getY()-r, 2*r, 2*r));
		for (Map.Entry<GunControll, Double> entry : guns.entrySet()) {
			double angle = Tools.toPolar(entry.getValue());
			if (entry.getKey() instanceof HeadOnGun) {
				g2d.setPaint(Color.green);
				g2d.draw(new Line2D.Double(getX(), getY(), getX() + Math.cos(angle) * r, getY() + Math.sin(angle) * r));
			} else if (entry.getKey() instanceof ZeusLightning) {
				g2d.setPaint(Color.blue);
				g2d.draw(new Line2D.Double(getX(), getY(), getX() + Math.cos(angle) * r, getY() + Math.sin(angle) * r));
			}
		}
		
		double maxEscapeAngle = Tools.getMaxEscapeAngle(velocity);
		g2d.setPaint(Color.yellow);
		g2d.draw(new Arc2D.Double(getX()-r, getY()-r, 2*r, 2*r, 
				Math.toDegrees(Tools.toPolar(bearing)-maxEscapeAngle)-90, Math.toDegrees(2*maxEscapeAngle), Arc2D.OPEN));
		
		// paint enemie relative to wave 
		g2d.setPaint(Color.red);
		double x = target.getX()-getX();
		double y = target.getY()-getY();
		double targetBearing = Utils.normalRelativeAngle(Math.atan2(y, x));
		g2d.draw(new Arc2D.Double(getX()-r, getY()-r, 2*r, 2*r, 
				-Math.toDegrees(bearing), Math.toDegrees(Utils.normalRelativeAngle(bearing-targetBearing)), Arc2D.OPEN));
	}
	
	public double[] getSegmentationLocation(){
		return segmentationLocation;
	}

	/**
	 * Takes the offset between the fire-time bearing and the target's current bearing, wraps it to
	 * [-π, π] and divides by the max escape angle, without clamping. For example, at bullet speed
	 * 14 the escape angle is about 0.61 rad, so an offset of 0.3 gives about 0.49. The value is
	 * positive when the target moved clockwise.
	 */
	public double getSegmentationValue(){
		double maxEscapeAngle =  Tools.getMaxEscapeAngle(velocity);
		double x = target.getX()-getX();
		double y = target.getY()-getY();
		double targetBearing = Utils.normalRelativeAngle(Math.atan2(y, x));
		return Utils.normalRelativeAngle(bearing-targetBearing)/maxEscapeAngle;
	}
	
	/**
	 * Converts the target's bearing to the absolute frame the gun angles use, then keeps each gun
	 * whose aim is within GOOD_ANGLE, along with its miss in radians.
	 */
	public Vector<GoodGun> getGoodGuns() {
		double x = (target.getX()-getX());
		double y = (target.getY()-getY());
		double targetBearing = Utils.normalAbsoluteAngle(Tools.toAbsolute(Math.atan2(y, x)));
		Vector<GoodGun> goodGuns = new Vector<GoodGun>();
		for (Map.Entry<GunControll, Double> entry : guns.entrySet()) {
			// Wrapped, so angles either side of north (e.g. 0.01 and 6.27) count as close.
			double angleDiff = Math.abs(Utils.normalRelativeAngle(targetBearing - entry.getValue()));
			if (angleDiff < Math.toRadians(GOOD_ANGLE))
				goodGuns.add(new GoodGun(entry.getKey(), angleDiff));
		}
		return goodGuns;
	}
	
	/**
	 * Distance travelled since firing; for example, speed 14 after 10 ticks gives 140.
	 */
	public double getRadius(long currentTime) {
		return velocity*(currentTime-time);
	}
	
	public String getTargetName() {
		return targetName;
	}
	public Point2D.Double getPoint() {
		return point;
	}
	public Point2D.Double getTargetPosition() {
		return targetPos;
	}
	public double getDistance() {
		return distance;
	}
	public double getVelocity() {
		return velocity;
	}
	public double getPower() {
		return power;
	}
	public double getDamage() {
		return damage;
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
	public boolean isReal() {
		return isReal;
	}
	
	/**
	 * Pairs a gun with how far, in radians, its aim missed the target's bearing.
	 */
	public static class GoodGun {
		private GunControll gun;
		private double angleDiff;

		public GoodGun(GunControll gun, double angleDiff) {
			this.gun = gun;
			this.angleDiff = angleDiff;
		}
		
		public GunControll getGun() {
			return gun;
		}
		
		public double getAngleDifference() {
			return angleDiff;
		}
	}
}
