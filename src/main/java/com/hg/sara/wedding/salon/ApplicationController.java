/*
 * Holds app-wide settings: static keys and a notification id, plus flags and a session length kept
 * in the private "ApplicationController" preferences file. Static methods read and write them, and
 * each write uses commit, so it is on disk before the call returns.
 */
package com.hg.sara.wedding.salon;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationController {

	// The app's Play key and Flurry key are not in the sources: no purchase verifies without the first.
	public static String publicKey = "";
	public static String flurryId = "";
	public static int Notification_id;

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("ApplicationController", Context.MODE_PRIVATE);
	}

	public static void setShouldCallCP(Context context, boolean shouldCall) {
		preferences(context).edit().putBoolean("shouldCallCP", shouldCall).commit();
	}

	public static void sethomeButtonPressed(Context context, boolean pressed) {
		preferences(context).edit().putBoolean("homeButtonPressed", pressed).commit();
	}

	public static boolean gethomeButtonPressed(Context context) {
		// Every getter here returns its default, false or 0, when the key was never written.
		return preferences(context).getBoolean("homeButtonPressed", false);
	}

	public static boolean getApplicationPaid(Context context) {
		return preferences(context).getBoolean("applicationPaid", false);
	}

	public static Long geSessionLength(Context context) {
		return preferences(context).getLong("sessionLength", 0);
	}

	public static void seSessionLength(Context context, Long length) {
		preferences(context).edit().putLong("sessionLength", length).commit();
	}
}
