package com.ly.a13.gp.gputils;

/**
 * The store's product ids, in the order the shop reads them.
 */
public class GooglePlayConst {
	public static final int[] BUY_ID = { 1, 2, 3, 4, 5, 6 };
}
