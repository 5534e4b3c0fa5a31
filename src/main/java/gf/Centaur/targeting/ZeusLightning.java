/*
 * Guess-factor gun that clusters neighbours. It takes up to 20 recorded guess factors nearest the
 * target's current situation and sorts them. It groups values whose gaps are at most 0.05, chooses
 * the group with the lowest average distance divided by group size, and aims at that group's mean
 * factor scaled by the maximum escape angle. It also fills shapes with lines for drawing, and with
 * no data it falls back to LinearGun.
 */
package gf.Centaur.targeting;

import gf.Centaur.Data;
import gf.Centaur.utils.ExecutingRobot;
import gf.Centaur.utils.KdTree;
import gf.Centaur.utils.OwnWave;
import gf.Centaur.utils.Tools;
import gf.Centaur.utils.VirtualRobot;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Line2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import robocode.AdvancedRobot;
import robocode.util.Utils;

public class ZeusLightning extends AdvancedGun {
	private static final double GROUP_DISTANCE=0.05;
	private static final int NEIGHBOR_NUM=20;
	
	/**
	 * Orders entries by guess factor value, ascending.
	 */
	private class EntryComparator implements Comparator<KdTree.Entry<Double>>{
		@Override
		public int compare(KdTree.Entry<Double> o1, KdTree.Entry<Double> o2) {
			return o1.value.compareTo(o2.value);
		}
		
	}
	
	public ZeusLightning(Data data, AdvancedRobot robot) {
		super(data, robot);
	}

	@Override
	public double getAbsoluteAngle(double bulletPower, VirtualRobot target) {
		if(data.getGuessFactors().get(target.getName()).size()==0)
			return new LinearGun().getAbsoluteAngle(target, bulletPower, new ExecutingRobot(robot));
		
		OwnWave thisWave=new OwnWave(robot, data, bulletPower, target, true, false);
		
		List<KdTree.Entry<Double>> guessFactors=data.getGuessFactors().get(target.getName()).nearestNeighbor(thisWave.getSegmentationLocation(), NEIGHBOR_NUM, false);
		// Grouping compares each value only with the last one of the last group, so it relies on
		// this ascending order.
		Collections.sort(guessFactors, new EntryComparator());
		//Gruppierung
		Vector<Vector<KdTree.Entry<Double>>> groups=new Vector<Vector<KdTree.Entry<Double>>>();
		for(KdTree.Entry<Double> entry:guessFactors){
			double value=entry.value;
			if(groups.isEmpty()){
				Vector<KdTree.Entry<Double>> vec=new Vector<KdTree.Entry<Double>>();
				vec.add(entry);
				groups.add(vec);
			}else if(value > groups.lastElement().lastElement().value+GROUP_DISTANCE) {
				Vector<KdTree.Entry<Double>> vec=new Vector<KdTree.Entry<Double>>();
				vec.add(entry);
				groups.add(vec);
			}else{
				groups.lastElement().add(entry);
			}
		}
		
		//Gruppen Bewertungen
		int bestGroup=0;
		double bestValue=Double.POSITIVE_INFINITY;
		for(int i=0; i<groups.size(); i++){
			Vector<KdTree.Entry<Double>> vec=groups.get(i);
			double distanceSum=0;
			for(KdTree.Entry<Double> entry:vec)
				distanceSum+=entry.distance;
			double averageDistance=distanceSum/vec.size();
			// Dividing by the size again favours large groups: 4 entries with average distance 2
			// score 0.5 and beat 1 entry at distance 1 scoring 1.0. The strict comparison keeps
			// the earlier group on ties.
			double value=averageDistance/vec.size();
			if(value<bestValue){
				bestGroup=i;
				bestValue=value;
			}
		}
		
		//Zeichnen
		shapes.clear();
		for(int i=0; i<groups.size(); i++){
			Vector<KdTree.Entry<Double>> vec=groups.get(i);
			Paint p;
			if(i==bestGroup)
				p=Color.green;
			else
				p=Color.yellow;
			for(KdTree.Entry<Double> entry:vec){
				double x=target.getX()-thisWave.getX();
				double y=target.getY()-thisWave.getY();
				double angleToTarget=Utils.normalRelativeAngle(Tools.toAbsolute(Math.atan2(y, x)));
				double angle=Tools.toPolar(Utils.normalAbsoluteAngle(angleToTarget+entry.value*Tools.getMaxEscapeAngle(thisWave.getVelocity())));
				double robotX=robot.getX();
				double robotY=robot.getY();
				// The lines start at the robot and are 100 px long, while the angles are measured
				// from the wave origin.
				shapes.put(new Line2D.Double(robotX, robotY, robotX+Math.cos(angle)*100, robotY+Math.sin(angle)*100), p);
			}
		}
		
		//Eigentliches Ziel
		double guessSum=0;
		for(KdTree.Entry<Double> entry:groups.get(bestGroup))
			guessSum += entry.value;
		double averageGuess=guessSum/groups.get(bestGroup).size();
		double x=target.getX()-thisWave.getX();
		double y=target.getY()-thisWave.getY();
		double angleToTarget=Utils.normalRelativeAngle(Tools.toAbsolute(Math.atan2(y, x)));
		// The mean factor of the chosen group scales the maximum escape angle; a mean of -0.4 with
		// 0.5 rad aims 0.2 rad to the other side of the direct line.
		double angle=Utils.normalAbsoluteAngle(angleToTarget+averageGuess*Tools.getMaxEscapeAngle(thisWave.getVelocity()));
		
		double drawAngle=Tools.toPolar(angle);
		double robotX=robot.getX();
		double robotY=robot.getY();
		shapes.put(new Line2D.Double(robotX, robotY, robotX+Math.cos(drawAngle)*100, robotY+Math.sin(drawAngle)*100), Color.red);
		
		return angle;
	}
}
