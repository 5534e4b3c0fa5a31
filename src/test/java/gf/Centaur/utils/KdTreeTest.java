/*
 * Checks KdTree.WeightedSqrEuclid against a brute-force weighted squared distance: the weights
 * decide which point is nearest, count caps the result, sequentialSorting orders it, and the size
 * limit drops the oldest points.
 */
package gf.Centaur.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class KdTreeTest {

	@Test
	void nearestFollowsTheWeightedDistance() {
		KdTree.WeightedSqrEuclid<String> tree = new KdTree.WeightedSqrEuclid<String>(2, 100);
		tree.setWeights(new double[] {10, 1});
		// From the origin, the weighted squared distances are (10 * 0.5)² = 25 for this point and
		// (1 * 4)² = 16 for the next, so the next one is nearest.
		tree.addPoint(new double[] {0.5, 0}, "close in the weighted dimension");
		tree.addPoint(new double[] {0, 4}, "close in all, once weighted");

		List<KdTree.Entry<String>> nearest = tree.nearestNeighbor(new double[] {0, 0}, 2, true);
		assertEquals("close in all, once weighted", nearest.get(0).value);
		assertEquals(16, nearest.get(0).distance, 1e-9);
		assertEquals(25, nearest.get(1).distance, 1e-9);
	}

	@Test
	void countBoundsTheResultAndSequentialSortingOrdersIt() {
		KdTree.WeightedSqrEuclid<Integer> tree = new KdTree.WeightedSqrEuclid<Integer>(3, 1000);
		tree.setWeights(new double[] {1, 2, 0.5});
		assertEquals(2, addRandom(tree, 2, 0).size());
		// Only two points are stored, so asking for 5 returns 2.
		assertEquals(2, tree.nearestNeighbor(new double[3], 5, true).size());

		// Seeds 2 to 499 add the other 498 points, 500 in all, far more than one bucket of 24, so
		// the search crosses many split nodes.
		addRandom(tree, 498, 2);
		double[] query = {0.2, 0.3, 0.4};
		double[] expected = new double[500];
		// Each stored point is rebuilt from its seed to get every distance by brute force.
		for (int i = 0; i < 500; i++)
			expected[i] = distance(random(i), query, new double[] {1, 2, 0.5});
		Arrays.sort(expected);

		List<KdTree.Entry<Integer>> sorted = tree.nearestNeighbor(query, 20, true);
		assertEquals(20, sorted.size());
		for (int i = 0; i < 20; i++)
			assertEquals(expected[i], sorted.get(i).distance, 1e-12);

		// Unsorted results are sorted here because only the set has to match.
		double[] unsorted = tree.nearestNeighbor(query, 20, false).stream().mapToDouble(e -> e.distance).sorted().toArray();
		assertArrayEquals(Arrays.copyOf(expected, 20), unsorted, 1e-12);
	}

	@Test
	void oldestPointGoesPastTheLimit() {
		// Size limit 60: adding 0 to 99 drops 0 to 39 as the oldest, so the nearest point left to
		// 0 is 40.
		KdTree.WeightedSqrEuclid<Integer> tree = new KdTree.WeightedSqrEuclid<Integer>(1, 60);
		for (int i = 0; i < 100; i++)
			tree.addPoint(new double[] {i}, i);

		assertEquals(60, tree.size());
		assertEquals(40, tree.nearestNeighbor(new double[] {0}, 1, true).get(0).value);
	}

	private static KdTree.WeightedSqrEuclid<Integer> addRandom(KdTree.WeightedSqrEuclid<Integer> tree, int count, int first) {
		for (int i = first; i < first + count; i++)
			tree.addPoint(random(i), i);
		return tree;
	}

	private static double[] random(int seed) {
		// A new Random for each seed returns the same point for the same seed on every call.
		Random random = new Random(seed);
		return new double[] {random.nextDouble(), random.nextDouble(), random.nextDouble()};
	}

	/**
	 * Computes the same weighted formula as WeightedSqrEuclid.pointDistance, separately, as the
	 * expected value.
	 */
	private static double distance(double[] a, double[] b, double[] weights) {
		double sum = 0;
		for (int i = 0; i < a.length; i++)
			sum += Math.pow(weights[i] * (a[i] - b[i]), 2);
		return sum;
	}
}
