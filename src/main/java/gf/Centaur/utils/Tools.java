package gf.Centaur.utils;

import robocode.Rules;
import robocode.util.Utils;

public class Tools {
	// Polar (0 = East) to absolute (0 = North) and converse
	public static double toAbsolute(double polar) {
		// Same formula both ways because reflecting about PI/2 undoes itself; polar 0 (east)
		// becomes PI/2.
		return Utils.normalAbsoluteAngle(Math.PI/2 - polar);
	}
	
	public static double toPolar(double absolute) {
		return Utils.normalAbsoluteAngle(Math.PI/2 - absolute);
	}

	/**
	 * The top robot speed is 8; e.g. bullet speed 14 gives asin(8/14), about 0.61 rad.
	 */
	public static double getMaxEscapeAngle( double velocity ){
		return Math.asin(Rules.MAX_VELOCITY/velocity);
	}

	public static double range(double num, double min, double max){
		return Math.min(Math.max(num, min), max);
	}
}
