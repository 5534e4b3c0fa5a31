/*
 * Guess-factor gun. It builds a wave for this shot, takes the single nearest recorded guess factor
 * for the target's situation from Data, and offsets the direct angle from the wave origin to the
 * target by that factor times the maximum escape angle. With no recorded factors it falls back to
 * LinearGun.
 */
package gf.Centaur.targeting;

import gf.Centaur.Data;
import gf.Centaur.utils.ExecutingRobot;
import gf.Centaur.utils.OwnWave;
import gf.Centaur.utils.Tools;
import gf.Centaur.utils.VirtualRobot;

import robocode.AdvancedRobot;
import robocode.util.Utils;

public class PoseidonsTrident extends AdvancedGun {
	public PoseidonsTrident(Data data, AdvancedRobot robot) {
		super(data, robot);
	}

	@Override
	public double getAbsoluteAngle(double bulletPower, VirtualRobot target) {
		// Expects Data to hold a factor tree under the target's name.
		if(data.getGuessFactors().get(target.getName()).size()>0){
			OwnWave thisWave=new OwnWave(robot, data, bulletPower, target, true, false);
			
			double guessFactor=data.getGuessFactors().get(target.getName()).nearestNeighbor(thisWave.getSegmentationLocation(), 1, true).get(0).value;
			
			double x=target.getX()-thisWave.getX();
			double y=target.getY()-thisWave.getY();
			double angleToTarget=Utils.normalRelativeAngle(Tools.toAbsolute(Math.atan2(y, x)));
			
			// A factor of 0.5 with a maximum escape angle of 0.6 rad aims 0.3 rad off the direct
			// line.
			return Utils.normalAbsoluteAngle(angleToTarget+guessFactor*Tools.getMaxEscapeAngle(thisWave.getVelocity()));
		}else
			return new LinearGun().getAbsoluteAngle(target, bulletPower, new ExecutingRobot(robot));
	}
}
