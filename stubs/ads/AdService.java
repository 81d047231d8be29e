/*
 * Stand-in for the ad service, which can't be had here: it shows nothing.
 */
package ads;

import android.util.Log;

public class AdService {
	public static void showAd() {
		Log.i("Ads", "ad");
	}

	public static void showVideoAd() {
		Log.i("Ads", "video ad");
	}
}
