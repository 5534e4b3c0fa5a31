/*
 * Runs whole battles through the Robocode control API and checks Centaur's printed output and
 * results. startRobocode builds a Robocode home under target, links the sample robots from the
 * system install, copies in the built jar and writes a config, and both tests then share one
 * engine. run attaches a fresh Watcher for a single battle and detaches it afterwards. The Watcher
 * collects Centaur's console text each turn and records whether Centaur moved and whether it
 * surfed waves while more than one opponent was alive.
 */
package gf.Centaur;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.RobotSpecification;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;

/**
 * Real battles in Debian's Robocode, with the packaged robot jar in a Robocode home of the test's
 * own.
 */
class BattleIT {
	private static final String CENTAUR = "gf.Centaur.Centaur 1.0";
	private static RobocodeEngine engine;

	@BeforeAll
	static void startRobocode() throws IOException {
		// Files.createTempDirectory needs the target directory to exist already, as it does after
		// the build that produced Centaur.jar.
		Path home = Files.createTempDirectory(Paths.get("target"), "robocode-home");
		Path robots = Files.createDirectories(home.resolve("robots"));
		// A symbolic link, so the sample robots are read in place; this fails on a file system
		// that cannot make links.
		Files.createSymbolicLink(robots.resolve("sample"), Paths.get("/usr/share/games/robocode/robots/sample"));
		// The copy fails if the jar has not been built, so packaging has to run before this test.
		Files.copy(Paths.get("target", "Centaur.jar"), robots.resolve("Centaur.jar"));
		// As fast as it goes, and 20 ms a turn, more than a busy machine's measure, so that the
		// robot skips few turns
		Files.createDirectories(home.resolve("config"));
		Files.writeString(home.resolve("config/robocode.properties"), "robocode.version.lastrun=1.9.3.9\n"
				+ "robocode.options.battle.desiredTPS=10000\nrobocode.cpu.constant=20000000\n");
		engine = new RobocodeEngine(home.toFile());
	}

	@AfterAll
	static void closeRobocode() {
		engine.close();
	}

	private static class Watcher extends BattleAdaptor {
		final StringBuilder output = new StringBuilder();
		boolean surfedWithSeveralLeft, moved;
		BattleResults own, other;
		/**
		 * -1 means not yet set; a robot's x on the field is never negative, so the first turn
		 * replaces it.
		 */
		private double firstX = -1;

		@Override
		public void onTurnEnded(TurnEndedEvent e) {
			IRobotSnapshot centaur = null;
			int opponentsLeft = 0;
			for (IRobotSnapshot robot : e.getTurnSnapshot().getRobots()) {
				if (robot.getName().equals(CENTAUR))
					centaur = robot;
				else if (robot.getState() != RobotState.DEAD)
					opponentsLeft++;
			}
			String printed = centaur.getOutputStreamSnapshot();
			output.append(printed);
			// Once true it stays true: a single turn whose printed text names WaveSurfingMovement
			// while two or more opponents live is enough.
			surfedWithSeveralLeft |= printed.contains("WaveSurfingMovement") && opponentsLeft > 1;
			if (firstX < 0)
				firstX = centaur.getX();
			moved |= centaur.getX() != firstX;
		}

		@Override
		public void onBattleCompleted(BattleCompletedEvent e) {
			// With two robots each result lands in own or other; with more, other keeps the last
			// non-Centaur entry.
			for (BattleResults results : e.getIndexedResults())
				if (results.getTeamLeaderName().equals(CENTAUR))
					own = results;
				else
					other = results;
		}
	}

	private static Watcher run(int rounds, int width, int height, String robots) {
		RobotSpecification[] selected = engine.getLocalRepository(robots);
		// Checks that every comma-separated name in robots was found in the engine's local
		// repository.
		assertEquals(robots.split(",").length, selected.length, "robots found");
		Watcher watcher = new Watcher();
		engine.addBattleListener(watcher);
		// true makes runBattle wait until the battle is over, so the listener can be removed and
		// the watcher read right after.
		engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(width, height), selected), true);
		engine.removeBattleListener(watcher);
		return watcher;
	}

	@Test
	void meleeBattleFileSwitchesToOneOnOneWhenOneOpponentIsLeft() throws IOException {
		Properties battle = new Properties();
		try (Reader reader = Files.newBufferedReader(Paths.get("battles", "melee.battle"))) {
			battle.load(reader);
		}
		// Rounds, field size and robots come from battles/melee.battle, so the test plays exactly
		// the battle that file describes.
		Watcher watcher = run(Integer.parseInt(battle.getProperty("robocode.battle.numRounds")),
				Integer.parseInt(battle.getProperty("robocode.battleField.width")),
				Integer.parseInt(battle.getProperty("robocode.battleField.height")),
				battle.getProperty("robocode.battle.selectedRobots"));

		String output = watcher.output.toString();
		int melee = output.indexOf("Neue Bewegungssteuerung: MinimumRiskGTMovement");
		assertTrue(melee >= 0, output);
		assertTrue(output.indexOf("Neues Radar: GunHeatLock") >= 0, output);
		assertTrue(output.indexOf("Neue Bewegungssteuerung: WaveSurfingMovement") > melee, output);
		assertTrue(output.indexOf("Neues Radar: NarrowLock") > melee, output);
		// Wave surfing has to wait until only one opponent is left.
		assertFalse(watcher.surfedWithSeveralLeft);
		assertFalse(output.contains("Exception"), output);
		assertTrue(watcher.own.getBulletDamage() > 0);
		assertTrue(watcher.moved);
	}

	@Test
	void oneOnOneSurfsFromTheStartAndOutscoresTrackFire() {
		// Three rounds on an 800 by 600 field against the sample TrackFire.
		Watcher watcher = run(3, 800, 600, CENTAUR + ",sample.TrackFire");

		String output = watcher.output.toString();
		assertTrue(output.contains("Neue Bewegungssteuerung: WaveSurfingMovement"), output);
		assertTrue(output.contains("Neues Radar: NarrowLock"), output);
		assertFalse(output.contains("MinimumRiskGTMovement"), output);
		assertFalse(output.contains("GunHeatLock"), output);
		assertFalse(output.contains("Exception"), output);
		assertTrue(watcher.own.getScore() > watcher.other.getScore(),
				watcher.own.getScore() + " against " + watcher.other.getScore());
	}
}
