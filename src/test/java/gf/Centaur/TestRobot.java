package gf.Centaur;

import robocode.AdvancedRobot;
import robocode.Condition;

/**
 * Our robot with its state set by the test instead of a battle; it counts the moves it is ordered.
 */
public class TestRobot extends AdvancedRobot {
	public double x = 400, y = 300, heading = 0, velocity = 0, energy = 100;
	public long time = 0;
	public int others = 1;
	public int moves = 0;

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
	@Override public double getHeading() { return Math.toDegrees(heading); }
	@Override public double getGunHeadingRadians() { return heading; }
	@Override public double getVelocity() { return velocity; }
	@Override public double getEnergy() { return energy; }
	@Override public long getTime() { return time; }
	@Override public int getOthers() { return others; }
	@Override public double getBattleFieldWidth() { return 800; }
	@Override public double getBattleFieldHeight() { return 600; }
	@Override public String getName() { return "gf.Centaur.Centaur"; }
	@Override public void addCustomEvent(Condition condition) {}
	@Override public void setAhead(double distance) { moves++; }
	@Override public void setTurnRightRadians(double radians) {}
}
