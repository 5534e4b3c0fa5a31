/*
 * Runs a robot whose behaviour is split across four modules: data, move, gun and radar, each built
 * here and given a reference to the shared Data object and to this robot. Every event handler, and
 * painting, passes the event to data first, so the other modules read state that already reflects
 * it. run() wires the modules together before starting any of them, and data starts first so its
 * custom conditions are registered before the others begin. The scan and robot-death handlers end
 * with execute(), which sends the actions the modules queued during that event.
 */
package gf.Centaur;

import gf.Centaur.movement.Move;
import gf.Centaur.radar.Radar;
import gf.Centaur.targeting.Gun;

import java.awt.Color;
import java.awt.Graphics2D;

import robocode.AdvancedRobot;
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

public class Centaur extends AdvancedRobot {

	private Move move = new Move();
	private Gun gun = new Gun();
	private Radar radar = new Radar();
	/**
	 * Data holds the same module instances the robot uses, so all five objects share one set of
	 * references.
	 */
	private Data data = new Data(move, gun, radar, this);
	
	public void run(){
		setColors(new Color(192, 86, 0), new Color(255, 128, 0), new Color(255, 128, 0), new Color(192, 86, 0), new Color(255, 128, 0));
		// setOther must run before any start() call, since the modules need data and the robot
		// once they begin.
		move.setOther(data, this);
		gun.setOther(data, this);
		radar.setOther(data, this);

		// With both flags set, gun and radar turns are not carried along by body and gun turns, so
		// each module can aim its part on its own.
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		
		// Data registers its custom conditions here, so onCustomEvent can receive them from then
		// on.
		data.start();
		gun.start();
		radar.start();
		move.start();
		
	}
	
	//Custom
	public void onCustomEvent(CustomEvent e){
		data.onCustomEvent(e);
		move.onCustomEvent(e);
		gun.onCustomEvent(e);
		radar.onCustomEvent(e);
	}
	
	//Server
	public void onScannedRobot(ScannedRobotEvent e){
		data.onScannedRobot(e);
		// In this handler the radar and gun see the scan before movement, unlike the other
		// handlers, where move comes right after data.
		radar.onScannedRobot(e);
		gun.onScannedRobot(e);
		move.onScannedRobot(e);
		// Sends the set* actions the modules queued in response to this scan within the current
		// tick.
		execute();
	}

	public void onHitByBullet(HitByBulletEvent e){
		data.onHitByBullet(e);
		radar.onHitByBullet(e);
		gun.onHitByBullet(e);
		move.onHitByBullet(e);
	}

	public void onHitWall(HitWallEvent e){
		data.onHitWall(e);
		move.onHitWall(e);
		gun.onHitWall(e);
		radar.onHitWall(e);
	}

	public void onWin(WinEvent e){
		data.onWin(e);
		move.onWin(e);
		gun.onWin(e);
		radar.onWin(e);
	}

	public void onBattleEnded(BattleEndedEvent e){
		data.onBattleEnded(e);
		move.onBattleEnded(e);
		gun.onBattleEnded(e);
		radar.onBattleEnded(e);
	}

	public void onBulletHit(BulletHitEvent e){
		data.onBulletHit(e);
		move.onBulletHit(e);
		gun.onBulletHit(e);
		radar.onBulletHit(e);
	}

	public void onBulletHitBullet(BulletHitBulletEvent e){
		data.onBulletHitBullet(e);
		move.onBulletHitBullet(e);
		gun.onBulletHitBullet(e);
		radar.onBulletHitBullet(e);
	}

	public void onBulletMissed(BulletMissedEvent e){
		data.onBulletMissed(e);
		move.onBulletMissed(e);
		gun.onBulletMissed(e);
		radar.onBulletMissed(e);
	}

	public void onDeath(DeathEvent e){
		data.onDeath(e);
		move.onDeath(e);
		gun.onDeath(e);
		radar.onDeath(e);
	}

	public void onHitRobot(HitRobotEvent e){
		data.onHitRobot(e);
		move.onHitRobot(e);
		gun.onHitRobot(e);
		radar.onHitRobot(e);
	}

	public void onRobotDeath(RobotDeathEvent e){
		data.onRobotDeath(e);
		move.onRobotDeath(e);
		gun.onRobotDeath(e);
		radar.onRobotDeath(e);
		// After data has removed the dead robot and possibly cleared the victim, the modules'
		// queued reactions are sent at once.
		execute();
	}

	public void onRoundEnded(RoundEndedEvent e){
		data.onRoundEnded(e);
		move.onRoundEnded(e);
		gun.onRoundEnded(e);
		radar.onRoundEnded(e);
	}

	public void onStatus(StatusEvent e){
		data.onStatus(e);
		move.onStatus(e);
		gun.onStatus(e);
		radar.onStatus(e);
	}
	
	public void onPaint(Graphics2D g2d){
		data.draw(g2d);
		move.draw(g2d);
		gun.draw(g2d);
		radar.draw(g2d);
	}
	
}
