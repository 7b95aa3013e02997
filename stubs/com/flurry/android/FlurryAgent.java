// Stand-in for Flurry analytics (its library is not served here, and the service is closed):
// each call logs what it is told (tag "FlurryAgent").
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static void setReportLocation(boolean reportLocation) {
		Log.i("FlurryAgent", "setReportLocation " + reportLocation);
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "onStartSession " + apiKey);
	}

	public static void logEvent(String eventId) {
		Log.i("FlurryAgent", "logEvent " + eventId);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "onEndSession");
	}
}
