/*
 * Picks a gun and fires. While the gun heat is zero, NoGunHeatCondition sets the bullet power,
 * chooses the gun with the best recorded hit rate against the victim and starts turning the gun;
 * isTurningGun then lets MyGunTurnCompleteCondition report the end of that turn, and fire() shoots
 * and records the bullet and a new wave in Data. setOther must run first, because it stores the
 * robot and registers both conditions.
 */
package gf.Centaur.targeting;

import gf.Centaur.Data;
import gf.Centaur.abstracts.Module;
import gf.Centaur.utils.OwnWave;
import gf.Centaur.utils.VirtualRobot;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.text.DecimalFormat;
import java.util.Map;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.Condition;
import robocode.CustomEvent;
import robocode.DeathEvent;
import robocode.Rules;

public class Gun extends Module {
	private AdvancedRobot robot;
	private Data data;
	private GunControll gun=new HeadOnGun();
	private boolean isTurningGun=false;
	private double bulletPower = 0.0;
	
	public void setOther(Data data, AdvancedRobot robot) {
		this.robot=robot;
		this.data=data;
		robot.addCustomEvent(MyGunTurnCompleteCondition);
		robot.addCustomEvent(NoGunHeatCondition);
	}
	
	/**
	 * Up to 200 px away the power is maximal; at 300 px it is 4 - log10(100) = 2, and at 1200 px
	 * it is 1. At 20 energy or less... at 30 energy or less it is scaled by energy/50, so 20
	 * energy gives ×0.4. If the damage would exceed the target's energy, the power becomes a
	 * quarter of that energy.
	 */
	public double getNewBulletPower(VirtualRobot target){
		double power;
		if(data.getLastDistance() <= 200)
			power = Rules.MAX_BULLET_POWER;
		else
			power= 4 - Math.log10(data.getLastDistance() - 200);
		if(robot.getEnergy()<=30.0)
			power *= (robot.getEnergy() / 50);
		if(Rules.getBulletDamage(power)>target.getEnergy())
			power = target.getEnergy()/4;
		return power;
	}
	
	public void fire(){
		if(data.getVictim()==null)
			return;
		Bullet b=robot.setFireBullet(bulletPower);
		// setFireBullet returns null when the gun cannot fire; then nothing is recorded.
		if (b != null){
			data.addBullet(b);
			data.getOwnWaves().add(new OwnWave(robot, data, bulletPower, data.getVictim(), true, true));
		}
	}
	
	private Condition MyGunTurnCompleteCondition = new Condition("MyGunTurnCompleteCondition") {
		public boolean test(){
			// Clearing the flag makes the condition report each completed turn once.
			if(isTurningGun && robot.getGunTurnRemaining()==0){
				isTurningGun=false;
				return true;
			}
			return false;
		}
	};
	
	private Condition NoGunHeatCondition = new Condition("NoGunHeatCondition") {
		public boolean test(){
			// This stays true on every tick while the heat is zero, so the aim is recomputed each
			// tick until a shot goes off.
			if(robot.getGunHeat()==0){
				return true;
			}
			return false;
		}
	};
	
	private void printGuns(){
		DecimalFormat format=new DecimalFormat("#.##");
		for(GunControll gc:data.getGunArray()){
			System.out.println(gc.getClass().getName()+":");
			if(gc.getHitRates()!=null)
				for(Map.Entry<String, GunControll.HitRate> entry:gc.getHitRates().entrySet())
					System.out.println("  "+entry.getKey()+": "+format.format(entry.getValue().getHitRate()*100)+"%");
		}
	}

	@Override
	public void draw(Graphics2D g2d) {
		// Draws the shapes of the gun chosen last.
		for(Map.Entry<Shape, Paint> entry:gun.getShapes().entrySet()){
			g2d.setPaint(entry.getValue());
			g2d.draw(entry.getKey());
		}
	}
	
	@Override
	public void onDeath(DeathEvent e) {
		// Prints the hit rates per gun and target when the robot dies.
		printGuns();
	}
	
	@Override
	public void onCustomEvent(CustomEvent e) {
		if(e.getCondition()==MyGunTurnCompleteCondition)
			fire();
		else if(e.getCondition()==NoGunHeatCondition){
			VirtualRobot target=data.getVictim();
			if(target!=null){
				bulletPower=getNewBulletPower(data.getVictim());
				// turnAngle stays null if the chosen gun is neither a VirtualGun nor an
				// AdvancedGun; then the gun does not turn and no shot follows.
				Double turnAngle = null;
				GunControll bestGun=null;
				// A gun replaces the current best only with a strictly higher hit rate, so the
				// earlier gun in the array wins ties; a gun with no rate yet loses to one with a rate.
				for(GunControll gc:data.getGunArray())
					if(bestGun==null)
						bestGun=gc;
					else if(gc.getHitRate(target.getName())!=null && (bestGun.getHitRate(target.getName())==null
							|| bestGun.getHitRate(target.getName()) < gc.getHitRate(target.getName())))
						bestGun=gc;
				gun=bestGun;
				if(gun instanceof VirtualGun)
					turnAngle = ((VirtualGun)gun).getTurnAngle(target, bulletPower, robot);
				else if(gun instanceof AdvancedGun)
					turnAngle = ((AdvancedGun)gun).getTurnAngle(bulletPower);
				if(turnAngle != null){
					robot.setTurnGunRightRadians(turnAngle);
					// Setting this after the turn order makes MyGunTurnCompleteCondition fire once
					// the turn is finished.
					isTurningGun=true;
				}
			}
		}
	}

}
