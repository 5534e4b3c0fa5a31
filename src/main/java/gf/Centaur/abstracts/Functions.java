/*
 * Base of the robot's modules and controllers: one empty method per Robocode event, plus start and
 * draw. Anything holding a Functions can pass every event to every module without checking which
 * ones it handles, because a subclass overrides only the events it reacts to and the rest do
 * nothing.
 */
package gf.Centaur.abstracts;

import java.awt.Graphics2D;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.CustomEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

/**
 * Every hook the robot hands to its modules and controllers. Each does nothing here; subclasses
 * override the ones they react to.
 */
public abstract class Functions {

	public void start() {}

	/**
	 * Gets the battle's Graphics2D for painting; PaintingTest calls it on Data and Move with the
	 * graphics of a BufferedImage.
	 */
	public void draw(Graphics2D g2d) {}

	public void onCustomEvent(CustomEvent e) {}

	public void onScannedRobot(ScannedRobotEvent e) {}

	public void onHitByBullet(HitByBulletEvent e) {}

	public void onHitWall(HitWallEvent e) {}

	public void onWin(WinEvent e) {}

	public void onBattleEnded(BattleEndedEvent e) {}

	public void onBulletHit(BulletHitEvent e) {}

	public void onBulletHitBullet(BulletHitBulletEvent e) {}

	public void onBulletMissed(BulletMissedEvent e) {}

	public void onDeath(DeathEvent e) {}

	public void onHitRobot(HitRobotEvent e) {}

	public void onRobotDeath(RobotDeathEvent e) {}

	public void onRoundEnded(RoundEndedEvent e) {}

	/**
	 * Robocode sends a StatusEvent every turn, so an override here runs once per tick.
	 */
	public void onStatus(StatusEvent e) {}
}
