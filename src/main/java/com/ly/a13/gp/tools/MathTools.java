package com.ly.a13.gp.tools;

import com.ly.a13.gp.pyy.Util;

public class MathTools {

	/** A random number from min to max, both included. */
	public static int getRandom(int min, int max) {
		return Util.getRandom(min, max);
	}
}
