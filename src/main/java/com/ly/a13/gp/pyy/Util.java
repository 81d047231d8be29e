package com.ly.a13.gp.pyy;

import java.util.Random;

/**
 * Touch state and small math helpers. The touch values are in 800x480 coordinates and -1 when
 * there is none: px/py the press, dx/dy the finger while down (set on down and move, -1 after
 * up), rx/ry the release.
 */
public class Util {
	public static int px = -1, py = -1, dx = -1, dy = -1, rx = -1, ry = -1;
	private static final Random random = new Random();

	public static void resetKey() {
		px = py = dx = dy = rx = ry = -1;
	}

	/** A random number from min to max, both included. */
	public static int getRandom(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static boolean isPointCollision(int pointX, int pointY, int x, int y, int w, int h) {
		return pointX >= x && pointX < x + w && pointY >= y && pointY < y + h;
	}

	/** Whether the segment (x1, y1)-(x2, y2) touches the rectangle (x, y, w, h), by Liang-Barsky clipping. */
	public static boolean isLineWidthRect(int x1, int y1, int x2, int y2, int x, int y, int w, int h) {
		int[] p = { x1 - x2, x2 - x1, y1 - y2, y2 - y1 };
		int[] q = { x1 - x, x + w - x1, y1 - y, y + h - y1 };
		float t0 = 0, t1 = 1;
		for (int i = 0; i < 4; i++) {
			if (p[i] == 0) {
				if (q[i] < 0) {
					return false;
				}
			} else if (p[i] < 0) {
				t0 = Math.max(t0, (float) q[i] / p[i]);
			} else {
				t1 = Math.min(t1, (float) q[i] / p[i]);
			}
		}
		return t0 <= t1;
	}

	public static int getDistance(int dx, int dy) {
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	/** The x part of a speed along an angle in degrees (0 points right, 90 down). */
	public static float getAngleX(int speed, int angle) {
		return (float) (speed * Math.cos(Math.toRadians(angle)));
	}

	public static float getAngleY(int speed, int angle) {
		return (float) (speed * Math.sin(Math.toRadians(angle)));
	}
}
