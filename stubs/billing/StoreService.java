/*
 * Stand-in for the app store's billing service, which can't be had here. It takes every purchase
 * and answers unpaid, so nothing is granted.
 */
package billing;

import android.util.Log;

public class StoreService {
	static boolean paid;

	/** Asks the store for the product; true when it is paid. */
	public static boolean purchase(int productId) {
		Log.i("Store", "purchase " + productId + (paid ? ": paid" : ": unpaid"));
		return paid;
	}
}
