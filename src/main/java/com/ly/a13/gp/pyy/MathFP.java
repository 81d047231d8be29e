package com.ly.a13.gp.pyy;

public class MathFP {

	/** The angle of (dx, dy) in degrees, 0 to 359 (0 points right, 90 down on screen). */
	public static int myActTan(int dy, int dx) {
		return ((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))) + 360) % 360;
	}
}
