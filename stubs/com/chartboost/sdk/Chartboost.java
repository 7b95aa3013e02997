// Stand-in for the Chartboost ad SDK: no ad is served here; each call logs what it is asked (tag "Chartboost").
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

	public static void onCreate(Activity activity) {
		Log.i("Chartboost", "onCreate");
	}

	public static void cacheInterstitial() {
		Log.i("Chartboost", "cacheInterstitial");
	}

	public static void showInterstitial() {
		Log.i("Chartboost", "showInterstitial");
	}

	public static void onStop(Activity activity) {
		Log.i("Chartboost", "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i("Chartboost", "onDestroy");
	}
}
