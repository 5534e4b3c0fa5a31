/*
 * Mutable 2D vector math. Each operation has two forms: an instance form that changes x and y in
 * place, and a static form that returns a new vector and leaves its arguments unchanged. Angles
 * follow Math.atan2, counterclockwise from the positive x axis.
 */
package gf.Centaur.utils;

import java.awt.geom.Point2D;

public class EuclideanVector {
	public double x, y;
	
	public EuclideanVector(double x, double y){
		set(x, y);
	}
	
	/**
	 * Vector from p1 to p2; for example, (1,1) to (4,5) gives (3,4).
	 */
	public EuclideanVector(Point2D.Double p1, Point2D.Double p2) {
		set(p2.getX()-p1.getX(), p2.getY()-p1.getY());
	}
	
	/**
	 * r is the length and angle is in radians from the x axis; a negative r points the opposite
	 * way.
	 */
	public static EuclideanVector getPolarVector(double r, double angle){
		return new EuclideanVector(r*Math.cos(angle), r*Math.sin(angle));
	}
	
	
	public void set(double x, double y){
		this.x=x; this.y=y;
	}
	public double[] get(){
		return new double[]{x,y};
	}
	
	public void add(EuclideanVector v){
		x+=v.x; y+=v.y;
	}
	public static EuclideanVector add(EuclideanVector v1, EuclideanVector v2){
		return new EuclideanVector(v1.x+v2.x, v1.y+v2.y);
	}
	
	public void sub(EuclideanVector v){
		x-=v.x; y-=v.y;
	}
	public static EuclideanVector sub(EuclideanVector v1, EuclideanVector v2){
		return new EuclideanVector(v1.x-v2.x, v1.y-v2.y);
	}
	
	public void mul(double r){
		x*=r; y*=r;
	}
	public static EuclideanVector mul(EuclideanVector v1, double r){
		return new EuclideanVector(v1.x*r, v1.y*r);
	}
	
	public void div(double r){
		x/=r; y/=r;
	}
	public static EuclideanVector div(EuclideanVector v1, double r){
		return new EuclideanVector(v1.x/r, v1.y/r);
	}
	
	public double dot(EuclideanVector v) {
		return x*v.x + y*v.y;
	}
	/**
	 * Returns the component-wise products as a vector, not the scalar sum that the instance dot
	 * returns.
	 */
	public static EuclideanVector dot(EuclideanVector v1, EuclideanVector v2) {
		return new EuclideanVector(v1.x*v2.x, v1.y*v2.y);
	}
	

	public double mag(){
		return Math.sqrt(x*x+y*y); 
	}
	
	/**
	 * Divides by the length, so a zero vector ends up with NaN components.
	 */
	public void normalize() {
		div(mag());
	}
	public static EuclideanVector normalize(EuclideanVector v) {
		return div(v, v.mag());
	}
	

	public double getAngle() {
		return Math.atan2(y, x);
	}
	
	/**
	 * Raw difference of the two atan2 angles, not wrapped, so it lies between -2π and 2π; for
	 * example, going from angle 3 to angle -3 gives -6.
	 */
	public double angleBetween(EuclideanVector vec) {
		return vec.getAngle()-getAngle();
	}
	public static double angleBetween(EuclideanVector v1, EuclideanVector v2) {
		return v2.getAngle() - v1.getAngle();
	}
	

	public String getString(){
		return x+", "+y;
	}
}
