package com.ly.a13.gp.gputils;

/**
 * Told when the store reports a purchase paid, to grant what was bought.
 */
public interface BuyGooglePlay {
	public void buySomething();
}
