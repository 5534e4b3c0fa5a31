/*
 * Base for the radar strategies; it holds the robot and the shared Data, and calls start() from
 * the two-argument constructor or only when start is true.
 */
package gf.Centaur.radar;

import gf.Centaur.Data;
import gf.Centaur.abstracts.Controll;

import robocode.AdvancedRobot;

public abstract class RadarControll extends Controll{
	protected AdvancedRobot robot;
	protected Data data;

	public RadarControll(Data data, AdvancedRobot r) {
		robot = r;
		this.data = data;
		start();
	}
	
	public RadarControll(Data data, AdvancedRobot r, boolean start) {
		robot = r;
		this.data = data;
		if(start)
			start();
	}
}
