package com.ly.a13.gp.tools;

public class CollisionTools {

	/**
	 * Whether two rectangles (x, y top-left, w, h) that move by (sx, sy) during the frame meet.
	 * Returns null when they miss, else {hit x, hit y, x1, y1}: the middle of the touching part at
	 * the first moment they meet, and where the first rectangle is at that moment.
	 */
	public static int[] isCrossCollision(int x1, int y1, int w1, int h1, int sx1, int sy1, int x2, int y2, int w2, int h2,
			int sx2, int sy2) {
		float[] t = { 0, 1 };
		if (!sweep(t, x1, w1, sx1 - sx2, x2, w2) || !sweep(t, y1, h1, sy1 - sy2, y2, h2)) {
			return null;
		}
		int ax = x1 + (int) (sx1 * t[0]), ay = y1 + (int) (sy1 * t[0]);
		int bx = x2 + (int) (sx2 * t[0]), by = y2 + (int) (sy2 * t[0]);
		return new int[] { (Math.max(ax, bx) + Math.min(ax + w1, bx + w2)) / 2,
				(Math.max(ay, by) + Math.min(ay + h1, by + h2)) / 2, ax, ay };
	}

	/** Narrows t (first and last overlap time, 0 to 1) to the times the spans overlap on one axis. */
	private static boolean sweep(float[] t, int a, int aw, int v, int b, int bw) {
		if (v == 0) {
			return a < b + bw && a + aw > b;
		}
		float t1 = (float) (b - aw - a) / v, t2 = (float) (b + bw - a) / v;
		t[0] = Math.max(t[0], Math.min(t1, t2));
		t[1] = Math.min(t[1], Math.max(t1, t2));
		return t[0] <= t[1];
	}
}
