/*
 * With the default TestRobot (others = 1), a wall hit must make Move order exactly one new
 * setAhead.
 */
package gf.Centaur.movement;

import static org.junit.jupiter.api.Assertions.*;

import gf.Centaur.Data;
import gf.Centaur.TestRobot;
import gf.Centaur.radar.Radar;
import gf.Centaur.targeting.Gun;

import org.junit.jupiter.api.Test;

import robocode.HitWallEvent;

class MoveTest {

	@Test
	void hittingAWallOneOnOneOrdersANewMove() {
		TestRobot robot = new TestRobot();
		Move move = new Move();
		move.setOther(new Data(move, new Gun(), new Radar(), robot), robot);

		move.onHitWall(new HitWallEvent(0));

		assertEquals(1, robot.moves);
	}
}
