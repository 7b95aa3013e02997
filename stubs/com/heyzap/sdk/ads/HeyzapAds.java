// Stand-in for the HeyZap ad SDK: no ad is served here; each call logs what it is asked (tag "HeyZap").
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {

	public static void start(Activity activity) {
		Log.i("HeyZap", "start");
	}

	public static void showInterstitial(Activity activity) {
		Log.i("HeyZap", "showInterstitial");
	}
}
