package gf.Centaur.utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * k-d tree of recorded situations, each a location with a value, searched for its nearest
 * neighbours. Leaves hold buckets of points; past the size limit the oldest point is dropped.
 */
public abstract class KdTree<T> {
	/**
	 * A leaf splits once it holds more than this many points.
	 */
	private static final int BUCKET_SIZE = 24;

	private final int dimensions;
	private final int sizeLimit;
	private final Node root = new Node();
	/**
	 * Stored locations, oldest first.
	 */
	private final ArrayDeque<double[]> order = new ArrayDeque<double[]>();

	/**
	 * sizeLimit must be at least 1; after each addPoint the tree holds at most that many points.
	 */
	protected KdTree(int dimensions, int sizeLimit) {
		this.dimensions = dimensions;
		this.sizeLimit = sizeLimit;
	}

	protected abstract double pointDistance(double[] a, double[] b);

	/**
	 * The least distance from the location to any point inside the box min..max: the distance to
	 * the box's point nearest to it.
	 */
	private double boxDistance(double[] location, double[] min, double[] max) {
		// Clamps each coordinate into the box; a location inside the box gets distance 0.
		double[] nearest = new double[dimensions];
		for (int d = 0; d < dimensions; d++)
			nearest[d] = Tools.range(location[d], min[d], max[d]);
		return pointDistance(location, nearest);
	}

	public int size() {
		return order.size();
	}

	public void addPoint(double[] location, T value) {
		// Cloned so the caller can reuse its array, and so each stored point is a distinct object:
		// List.indexOf compares arrays by identity, which keeps two equal locations apart.
		double[] point = location.clone();
		order.add(point);
		Node node = root;
		while (true) {
			// Every box on the path is widened before descending, so each box always covers every
			// point added below it.
			node.extend(point);
			if (node.points == null)
				node = node.child(point);
			else
				break;
		}
		node.points.add(point);
		node.values.add(value);
		if (node.points.size() > BUCKET_SIZE)
			node.split();
		// The oldest point goes after the new one is in. With a limit of 60 and locations 0..99
		// added in turn, 40..99 remain.
		if (order.size() > sizeLimit)
			remove(order.poll());
	}

	/**
	 * Follows the same child() path as addPoint; split moves points only along child(), so the
	 * point is in the leaf this reaches. Boxes are not shrunk and emptied leaves stay.
	 */
	private void remove(double[] point) {
		Node node = root;
		while (node.points == null)
			node = node.child(point);
		int i = node.points.indexOf(point);
		node.points.remove(i);
		node.values.remove(i);
	}

	/**
	 * At most count nearest entries; nearest first when sequentialSorting is true, in no set
	 * order otherwise.
	 */
	public List<Entry<T>> nearestNeighbor(double[] location, int count, boolean sequentialSorting) {
		// Farthest of the best found so far at the head, so it is the one a nearer point replaces.
		PriorityQueue<Entry<T>> best = new PriorityQueue<Entry<T>>(count + 1, new Comparator<Entry<T>>() {
			@Override
			public int compare(Entry<T> o1, Entry<T> o2) {
				return Double.compare(o2.distance, o1.distance);
			}
		});
		// With count 0 or an empty tree the result is an empty list.
		if (count > 0 && size() > 0)
			search(root, location, count, best);
		List<Entry<T>> result = new ArrayList<Entry<T>>(best);
		if (sequentialSorting)
			Collections.sort(result, Collections.reverseOrder(best.comparator()));
		return result;
	}

	private void search(Node node, double[] location, int count, PriorityQueue<Entry<T>> best) {
		if (node.points != null) {
			for (int i = 0; i < node.points.size(); i++) {
				double distance = pointDistance(location, node.points.get(i));
				// Strict <, so a point tied with the current farthest does not replace it.
				if (best.size() < count || distance < best.peek().distance) {
					best.add(new Entry<T>(distance, node.values.get(i)));
					if (best.size() > count)
						best.poll();
				}
			}
			return;
		}
		Node near = node.child(location);
		Node far = near == node.left ? node.right : node.left;
		search(near, location, count, best);
		// A child that never received a point has no box. Otherwise it is skipped only when even
		// its nearest box point is farther than the farthest of a full best set; boxes never
		// shrink, so this never skips a nearer point.
		if (far.min != null && (best.size() < count || boxDistance(location, far.min, far.max) < best.peek().distance))
			search(far, location, count, best);
	}

	public static class Entry<T> {
		public final double distance;
		public final T value;

		private Entry(double distance, T value) {
			this.distance = distance;
			this.value = value;
		}
	}

	private class Node {
		// Bounding box of every point added below this node; it does not shrink on removal.
		double[] min, max;
		// Leaf bucket; both null once the node is split.
		ArrayList<double[]> points = new ArrayList<double[]>();
		ArrayList<T> values = new ArrayList<T>();
		Node left, right;
		int splitDimension;
		double splitValue;

		void extend(double[] point) {
			if (min == null) {
				min = point.clone();
				max = point.clone();
			}
			for (int d = 0; d < dimensions; d++) {
				min[d] = Math.min(min[d], point[d]);
				max[d] = Math.max(max[d], point[d]);
			}
		}

		Node child(double[] point) {
			// A point equal to splitValue goes left.
			return point[splitDimension] <= splitValue ? left : right;
		}

		/**
		 * Splits the bucket at the middle of its widest dimension, widths measured as the tree
		 * measures distance; a bucket of equal points stays whole.
		 */
		void split() {
			double widest = 0;
			for (int d = 0; d < dimensions; d++) {
				double[] low = min.clone(), high = min.clone();
				high[d] = max[d];
				// Only dimension d differs between low and high, so this is that dimension's width
				// as the tree measures distance.
				double width = pointDistance(low, high);
				if (width > widest) {
					widest = width;
					splitDimension = d;
				}
			}
			// Can happen when the box has no width in any weighted dimension; the leaf then grows
			// past BUCKET_SIZE and the split is tried again on each add.
			if (widest == 0)
				return;
			splitValue = (min[splitDimension] + max[splitDimension]) / 2;
			left = new Node();
			right = new Node();
			for (int i = 0; i < points.size(); i++) {
				Node child = child(points.get(i));
				child.extend(points.get(i));
				child.points.add(points.get(i));
				child.values.add(values.get(i));
			}
			// Null points marks an inner node for addPoint, remove and search.
			points = null;
			values = null;
		}
	}

	/**
	 * Distance is the sum of (weight * (a - b))^2 over the dimensions; every weight is 1 until
	 * setWeights.
	 */
	public static class WeightedSqrEuclid<T> extends KdTree<T> {
		private double[] weights;

		public WeightedSqrEuclid(int dimensions, int sizeLimit) {
			super(dimensions, sizeLimit);
			weights = new double[dimensions];
			Arrays.fill(weights, 1);
		}

		public void setWeights(double[] weights) {
			// Cloned, so later changes to the caller's array do not alter distances. Boxes are
			// kept unweighted and weights applied per query, so changing them after points are
			// added keeps pruning valid.
			this.weights = weights.clone();
		}

		@Override
		protected double pointDistance(double[] a, double[] b) {
			double sum = 0;
			for (int d = 0; d < weights.length; d++) {
				// Weight applied before squaring: weight 10 and difference 0.5 give (10 * 0.5)^2 =
				// 25.
				double diff = weights[d] * (a[d] - b[d]);
				sum += diff * diff;
			}
			return sum;
		}
	}
}
