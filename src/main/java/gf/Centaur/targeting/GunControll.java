/*
 * Base for all guns. It holds the shapes to draw, and it keeps shot and hit counters per gun class
 * and target name in one static map, so every instance of a class shares and updates the same
 * statistics.
 */
package gf.Centaur.targeting;

import java.awt.Paint;
import java.awt.Shape;
import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class GunControll {
	protected LinkedHashMap<Shape, Paint> shapes=new LinkedHashMap<Shape, Paint>();
	
	//statische Variable! -> Alle instanzen müssen wissen, wie gut alles ist
	private static HashMap<Class, HashMap<String, HitRate>> hitRates = new HashMap<Class, HashMap<String, HitRate>>();
	
	/**
	 * Creates the class map and the target entry on demand, then counts one shot.
	 */
	public void hasFired(String targetName){
		HashMap<String, HitRate> robots=hitRates.get(getClass());
		if(robots==null){
			HitRate newHitRate=new HitRate();
			newHitRate.hasFired();
			HashMap<String, HitRate> hm=new HashMap<String, HitRate>();
			hm.put(targetName, newHitRate);
			hitRates.put(getClass(), hm);
		}else{
			HitRate hitRate=robots.get(targetName);
			if(hitRate==null){
				HitRate newHitRate=new HitRate();
				newHitRate.hasFired();
				robots.put(targetName, newHitRate);
			}else
				hitRate.hasFired();
		}
	}
	/**
	 * Expects an earlier hasFired for the same class and target; otherwise the lookups find no
	 * entry.
	 */
	public void hasHit(String targetName){
		hitRates.get(getClass()).get(targetName).hasHit();
	}
	public static class HitRate{
		private int fired=0;
		private int hit=0;
		public void hasHit(){
			hit++;
		}
		public void hasFired(){
			fired++;
		}
		/**
		 * Null before any shot; 3 hits from 12 shots give 0.25.
		 */
		public Double getHitRate(){
			if(fired==0)
				return null;
			return ((double)hit)/fired;
		}
	}
	
	public HashMap<String, HitRate> getHitRates(){
		return hitRates.get(getClass());
	}
	
	/**
	 * Null when this class has no record for the target, or no shot at it yet.
	 */
	public Double getHitRate(String targetName){
		HashMap<String, HitRate> robots=hitRates.get(getClass());
		if(robots==null)
			return null;
		if(robots.get(targetName)==null)
			return null;
		return robots.get(targetName).getHitRate();
	}
	
	public LinkedHashMap<Shape, Paint> getShapes(){
		return shapes;
	}
}
