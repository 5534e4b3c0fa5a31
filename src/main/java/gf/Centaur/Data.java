/*
 * Keeps the state shared by movement, gun and radar: a VirtualRobot per scanned enemy, the chosen
 * target, enemy waves inferred from energy drops, and our own virtual waves. Each scan updates the
 * enemy, may add an enemy wave and may switch the target to the closest enemy. Each status tick
 * fires one OwnWave per enemy; when it reaches its target it adds a point to that enemy's
 * guess-factor tree and credits the guns it lists. Two custom conditions, registered by start(),
 * report a lost radar lock and a passed enemy wave.
 */
package gf.Centaur;

import gf.Centaur.abstracts.Module;
import gf.Centaur.movement.Move;
import gf.Centaur.radar.Radar;
import gf.Centaur.targeting.Gun;
import gf.Centaur.targeting.GunControll;
import gf.Centaur.targeting.HeadOnGun;
import gf.Centaur.targeting.LinearGun;
import gf.Centaur.targeting.PoseidonsTrident;
import gf.Centaur.targeting.ZeusLightning;
import gf.Centaur.utils.KdTree;
import gf.Centaur.utils.OwnWave;
import gf.Centaur.utils.VirtualRobot;
import gf.Centaur.utils.Wave;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.Condition;
import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

public class Data extends Module{
	
	private AdvancedRobot robot;
	private Move move;
	private Gun gun;
	private Radar radar;
	
	//Conditions
	public Condition NobodyScannedCondition = new Condition("NobodyScannedCondition"){
		public boolean test(){
			// True once 10 or more ticks have passed since any robot was scanned.
			if(robot.getTime() - lastTimeScanned >= 10)
				return true;
			return false;
		}
	};

	public Condition WaveBreakCondition = new Condition("WaveBreakCondition"){
		public boolean test(){
			for(Wave w : waves){
				// The first wave whose radius has grown past our position is stored as
				// lastBreakedWave before the condition fires.
				if(new Point2D.Double(robot.getX(), robot.getY()).distance(w.getPoint()) < w.getRadius(robot.getTime())){
					lastBreakedWave = w;
					return true;
				}
			}
			return false;
		}
	};

	/**
	 * One weight per dimension of the six-dimensional trees built in onScannedRobot.
	 */
	private static final double[] guessFactorWeights = {10, 1.25, 1.25, 0.01, 5, 20};
	
	// Enemie-Containers
	private String victimName = "no victim";
	/**
	 * Initial capacity 3 with load factor 2.
	 */
	private HashMap<String, VirtualRobot> enemies = new HashMap<String, VirtualRobot>(3, 2f);
	/**
	 * Holds only the current victim's latest distance; starting at infinity, the first scanned
	 * enemy is always closer.
	 */
	private double lastDistance = Double.POSITIVE_INFINITY;
	private long lastTimeScanned;

	// paints
	private HashMap<Shape, Paint> shapes = new HashMap<Shape, Paint>();

	// Waves
	private Vector<Wave> waves = new Vector<Wave>();
	private Vector<OwnWave> ownWaves = new Vector<OwnWave>();
	private Vector<Bullet> bullets = new Vector<Bullet>();

	/**
	 * Per enemy name, our hits keyed by the tick they landed; onStatus drops entries older than 5
	 * ticks. A second hit on one enemy in the same tick replaces the first.
	 */
	private HashMap<String, HashMap<Long, Bullet>> lastHits = new HashMap<String, HashMap<Long, Bullet>>();
	
	// zuletzt zerschossene Welle
	private Wave lastBreakedWave = null;
	
	// Gun-Data
	public static HashMap<String, KdTree.WeightedSqrEuclid<Double>> guessFactors = new HashMap<String, KdTree.WeightedSqrEuclid<Double>>();

	public Data(Move move, Gun gun, Radar radar, AdvancedRobot robot){
		this.move = move;
		this.gun = gun;
		this.radar = radar;
		this.robot = robot;
	}
	
	public void start(){
		robot.addCustomEvent(NobodyScannedCondition);
		robot.addCustomEvent(WaveBreakCondition);
	}
	
	public VirtualRobot getEnemie(String n){
		return enemies.get(n);
	}
	
	public HashMap<String, KdTree.WeightedSqrEuclid<Double>> getGuessFactors(){
		return guessFactors;
	}
	
	public double getLastDistance(){
		return lastDistance;
	}
	
	public String getVictimName(){
		return victimName;
	}
	
	public VirtualRobot getVictim(){
		return enemies.get(victimName);
	}
	
	public HashMap<String, VirtualRobot> getEnemies(){
		return enemies;
	}
	
	public Vector<Wave> getWaves(){
		return waves;
	}
	
	public Vector<OwnWave> getOwnWaves(){
		return ownWaves;
	}
	
	public Wave getLastBreakedWave(){
		return lastBreakedWave;
	}
	
	public GunControll[] getGunArray(){
		// Builds new gun instances on every call.
		GunControll[] guns = {new LinearGun(), new HeadOnGun(), new PoseidonsTrident(this, robot), new ZeusLightning(this, robot)};
		
		return guns;
	}

	//List/Add-Fns
	public void addBullet(Bullet b){
		bullets.add(b);
	}

	//Zeichenfunktion
	public void draw(Graphics2D g2d){
		//Ziel
		for(Map.Entry<String, VirtualRobot> v : enemies.entrySet()){
			if(v.getKey().equals(victimName))
				g2d.setPaint(new Color(255, 0, 0));
			else
				g2d.setPaint(new Color(0, 255, 0));
			// A 40 by 40 square centred on the enemy's stored position, red for the victim and
			// green for the rest.
			g2d.draw(new Rectangle2D.Double(v.getValue().getX()-20, v.getValue().getY()-20, 40, 40));
		}

		//null surface
		for(Map.Entry<Shape, Paint> s : shapes.entrySet()){
			g2d.setPaint(s.getValue());
			g2d.draw(s.getKey());
		}

		// Enemy waves are drawn only when one opponent is left.
		if(robot.getOthers() == 1){
			for(Wave w : waves)
				w.draw(g2d, robot.getTime());
		}
	}

	//RoboCode-Events
	public void onBulletHitBullet(BulletHitBulletEvent e){
		for(Wave w : waves){
			Bullet b = e.getHitBullet();
			double Distance = new Point2D.Double(b.getX(), b.getY()).distance(w.getPoint());
			// A wave matches when it belongs to the shooter of the hit bullet and the bullet lies
			// within 10 of its current radius; only the first match is removed, and the break
			// keeps the loop from continuing over the changed list.
			if(b.getName().equals(w.getName()) && Math.abs(Distance - w.getRadius(robot.getTime())) < 10){
				waves.remove(w);
				break;
			}
		}
		bullets.remove(e.getBullet());
	}

	public void onBulletHit(BulletHitEvent e){
		if(!lastHits.containsKey(e.getName())){
			lastHits.put(e.getName(), new HashMap<Long, Bullet>());
		}

		lastHits.get(e.getName()).put(robot.getTime(), e.getBullet());

		bullets.remove(e.getBullet());
	}

	public void onBulletMissed(BulletMissedEvent e){
		bullets.remove(e.getBullet());
	}

	public void onScannedRobot(ScannedRobotEvent e){
		lastTimeScanned = robot.getTime();
		String scannedName = e.getName();

		if(!enemies.containsKey(scannedName)){
			// putIfAbsent keeps an existing tree, and guessFactors is static, so gun data gathered
			// for this name before is not replaced.
			enemies.put(scannedName, new VirtualRobot(e, robot));
			//Gun-Data init
			KdTree.WeightedSqrEuclid<Double> tree = new KdTree.WeightedSqrEuclid<Double>(6, 10000);
			tree.setWeights(guessFactorWeights);
			getGuessFactors().putIfAbsent(scannedName, tree);
			System.out.println(scannedName + " hinzugefügt");
		}
		VirtualRobot enemie = enemies.get(scannedName);

			//previous energy is higher than current energy then it was a bullet
			if(e.getEnergy() < enemie.getEnergy()){
				double difference = enemie.getEnergy() - e.getEnergy();

				//check if there was a hit
				if(lastHits.containsKey(scannedName)){
					for(Map.Entry<Long, Bullet> entry : lastHits.get(scannedName).entrySet()){
						// Our hits registered after the enemy's previous update explain part of
						// the drop. Example: energy 100 to 96.9 with one power-1 hit (damage 4)
						// gives 3.1 - 4 = -0.9, so no wave.
						if(enemie.getTime() < entry.getKey()){
							difference -= Rules.getBulletDamage(entry.getValue().getPower());
						}
					}
				}

				// Drops larger than the maximum power are split evenly: 3.1 gives ceil(3.1 / 3) =
				// 2 parts, so the wave uses power 1.55.
				if(difference > Rules.MIN_BULLET_POWER){
					double bulletPower = difference;
					if(bulletPower > Rules.MAX_BULLET_POWER)
						bulletPower = bulletPower / (Math.ceil(bulletPower / Rules.MAX_BULLET_POWER));

					waves.add(new Wave(enemie, bulletPower, robot));
				}
			}

		// Must come after the energy comparison, which needs the previous energy and time.
		enemie.set(e, robot);

		//Zielsauswahl
		if(!enemies.containsKey(victimName) || e.getDistance() < lastDistance && !scannedName.equals(victimName)){
			System.out.println("Neues Ziel: " + scannedName);
			victimName = scannedName;
		}

		if(scannedName.equals(victimName))
			lastDistance = e.getDistance();
	}
	
	public void onRobotDeath(RobotDeathEvent e){
		// Removes the enemy, resets the target if it was the victim, and drops every wave that
		// enemy fired.
		enemies.remove(e.getName());

		if(e.getName().equals(victimName)){
			System.out.println("Ziel tot");
			victimName = "no victim";
		}

		Vector<Wave> toDelete = new Vector<Wave>();
		for(Wave w : waves){
			if(w.getName().equals(e.getName()))
				toDelete.add(w);
		}
		waves.removeAll(toDelete);
	}
	
	public void onCustomEvent(CustomEvent e){
		// Removes every wave that has passed us, not only the one the condition recorded.
		if(e.getCondition() == WaveBreakCondition){
			Vector<Wave> toDelete = new Vector<Wave>();
			for(Wave w : waves){
				if(new Point2D.Double(robot.getX(), robot.getY()).distance(w.getPoint()) < w.getRadius(robot.getTime()))
					toDelete.add(w);
			}
			waves.removeAll(toDelete);
		}
	}
	
	public void onStatus(StatusEvent e){

		for(HashMap<Long, Bullet> hits : lastHits.values()){
			Vector<Long> toDel = new Vector<Long>();

			for(long t : hits.keySet()){
				// Hits older than 5 ticks are dropped so they stop being subtracted from later
				// energy drops.
				if(e.getStatus().getTime() - t > 5){
					toDel.add(t);
				}
			}

			for(long t : toDel)
				hits.remove(t);
		}

		for(VirtualRobot v : enemies.values()){
			// One new virtual wave per known enemy each tick, using the power the gun would fire
			// at it now.
			ownWaves.add(new OwnWave(robot, this, gun.getNewBulletPower(v), v, false, true));
		}

		Vector<OwnWave> toDelete = new Vector<OwnWave>();
		for(OwnWave o : ownWaves){
			// A wave finishes when its target is gone or its radius reaches the target's current
			// position; its segmentation point then goes into that target's tree, which stays in
			// the static map even after the enemy is removed.
			if(getEnemie(o.getTargetName()) == null || o.getRadius(e.getStatus().getTime()) >= o.getPoint().distance(getEnemie(o.getTargetName()).getPosition())){
				getGuessFactors().get(o.getTargetName()).addPoint(o.getSegmentationLocation(), o.getSegmentationValue());

				for(OwnWave.GoodGun g : o.getGoodGuns()){
					g.getGun().hasHit(o.getTargetName());
				}
				toDelete.add(o);
			}
		}

		// Removal happens after the loop so the vector is not changed while being iterated.
		ownWaves.removeAll(toDelete);
	}
	
}
