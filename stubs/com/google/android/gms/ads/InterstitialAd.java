// Stand-in for AdMob's interstitial: no ad is served here; a load is ready at once, and
// each call logs what it is asked (tag "AdMob").
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void loadAd(boolean testAd) {
		Log.i("AdMob", "interstitial loadAd test=" + testAd);
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("AdMob", "interstitial show");
		loaded = false;
	}
}
