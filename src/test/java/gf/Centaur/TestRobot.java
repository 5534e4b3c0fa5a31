/*
 * Replaces the battle-run AdvancedRobot in unit tests. Getters read public fields that the test
 * sets. Setters do not act: they record the last radar and gun turn, count setAhead calls and
 * collect custom conditions for the test to inspect.
 */
package gf.Centaur;

import java.util.ArrayList;
import java.util.List;

import robocode.AdvancedRobot;
import robocode.Condition;

/**
 * Our robot with its state set by the test instead of a battle; it counts the moves it is ordered
 * and keeps its custom events and last radar and gun turns.
 */
public class TestRobot extends AdvancedRobot {
	/**
	 * heading is in radians; getGunHeadingRadians and getRadarHeadingRadians also return it, so
	 * gun and radar always point where the body does.
	 */
	public double x = 400, y = 300, heading = 0, velocity = 0, energy = 100;
	public long time = 0;
	public int others = 1;
	public int moves = 0;
	/**
	 * radarTurn and gunTurn stay NaN until the first set call, so a test can tell that no turn was
	 * ordered.
	 */
	public double gunHeat = 0, radarTurn = Double.NaN, gunTurn = Double.NaN;
	public final List<Condition> conditions = new ArrayList<Condition>();

	/**
	 * Returns this, so a test can create and place the robot in one expression, as in new
	 * TestRobot().at(400, 300, 0, 0).
	 */
	public TestRobot at(double x, double y, double heading, double velocity) {
		this.x = x;
		this.y = y;
		this.heading = heading;
		this.velocity = velocity;
		return this;
	}

	@Override public double getX() { return x; }
	@Override public double getY() { return y; }
	@Override public double getHeadingRadians() { return heading; }
	/**
	 * Converts the same radians field, so the degree and radian getters always agree.
	 */
	@Override public double getHeading() { return Math.toDegrees(heading); }
	@Override public double getGunHeadingRadians() { return heading; }
	@Override public double getVelocity() { return velocity; }
	@Override public double getEnergy() { return energy; }
	@Override public long getTime() { return time; }
	@Override public int getOthers() { return others; }
	/**
	 * The field is fixed at 800 by 600; the default position 400, 300 is its centre.
	 */
	@Override public double getBattleFieldWidth() { return 800; }
	@Override public double getBattleFieldHeight() { return 600; }
	@Override public String getName() { return "gf.Centaur.Centaur"; }
	@Override public double getGunHeat() { return gunHeat; }
	@Override public double getRadarHeadingRadians() { return heading; }
	@Override public void addCustomEvent(Condition condition) { conditions.add(condition); }
	/**
	 * The degree and radian setters both store radians, so a test compares radarTurn in radians
	 * whichever setter the radar calls.
	 */
	@Override public void setTurnRadarRight(double degrees) { radarTurn = Math.toRadians(degrees); }
	@Override public void setTurnRadarRightRadians(double radians) { radarTurn = radians; }
	@Override public void setTurnGunRightRadians(double radians) { gunTurn = radians; }
	/**
	 * Counts move orders and ignores the distance.
	 */
	@Override public void setAhead(double distance) { moves++; }
	/**
	 * Body turns are ignored; heading changes only through at().
	 */
	@Override public void setTurnRightRadians(double radians) {}
}
