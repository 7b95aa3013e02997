// Stand-in for the LeadBolt ad SDK: no ad is served here; each call logs what it is asked (tag "LeadBolt").
package com.leadbolt.sdk;

import android.app.Activity;
import android.util.Log;

public class LeadBolt {

	public static void start(Activity activity) {
		Log.i("LeadBolt", "start");
	}

	public static void showInterstitial(Activity activity) {
		Log.i("LeadBolt", "showInterstitial");
	}

	public static void showDirectDeal(Activity activity) {
		Log.i("LeadBolt", "showDirectDeal");
	}

	public static void showDialog(Activity activity) {
		Log.i("LeadBolt", "showDialog");
	}
}
