/*
 * Paints a melee with two enemies into an 800 by 600 image and counts pixel colours, to check that
 * Data draws the enemy boxes and Move draws its weighed points.
 */
package gf.Centaur.movement;

import static org.junit.jupiter.api.Assertions.*;

import gf.Centaur.Data;
import gf.Centaur.TestRobot;
import gf.Centaur.radar.Radar;
import gf.Centaur.targeting.Gun;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import robocode.ScannedRobotEvent;

class PaintingTest {

	@Test
	void meleePaintsTheEnemiesAndTheRiskOfEachPlannedPoint() {
		TestRobot robot = new TestRobot();
		robot.others = 2;
		Move move = new Move();
		Data data = new Data(move, new Gun(), new Radar(), robot);
		// The robot sits at the field centre facing north, so bearings 1 and -2 radians put the
		// enemies at 250 and 200 on either side.
		data.onScannedRobot(new ScannedRobotEvent("a", 100, 1, 250, 0, 0));
		data.onScannedRobot(new ScannedRobotEvent("b", 100, -2, 200, 0, 0));
		// Move is wired to Data after both scans and then started, so its plan is made with both
		// enemies known.
		move.setOther(data, robot);
		move.start();

		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		data.draw(g2d);
		move.draw(g2d);

		// The target's box is red, the other enemy's box and the chosen point green, and the
		// points weighed run from blue (safe) to red.
		int red = 0, green = 0, risks = 0;
		for (int x = 0; x < 800; x++)
			for (int y = 0; y < 600; y++) {
				Color c = new Color(image.getRGB(x, y));
				// Pure red and pure green are counted first; any other pixel with some blue counts
				// as a risk colour, and the black background, having no blue, counts as nothing.
				if (c.equals(Color.red)) red++;
				else if (c.equals(Color.green)) green++;
				else if (c.getBlue() > 0) risks++;
			}
		// More than 100 blue-tinted pixels means many risk points were painted, not a stray pixel.
		assertTrue(red > 0 && green > 0 && risks > 100, red + " " + green + " " + risks);
	}
}
