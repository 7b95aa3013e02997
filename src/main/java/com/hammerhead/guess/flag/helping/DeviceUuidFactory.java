/*
 * Reports device facts: a per-install random UUID, the maker and model, the OS release, whether
 * the screen is extra-high density, and the time as text.
 */
package com.hammerhead.guess.flag.helping;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Date;
import java.util.UUID;

public class DeviceUuidFactory {

	SharedPreferences preferences;

	public DeviceUuidFactory(Context context) {
		preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
	}

	public String getDeviceUuid() {
		String uuid = preferences.getString("device_id", null);
		// Only the first call on an install makes a UUID; commit saves it at once, so every later
		// call returns the same one.
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			preferences.edit().putString("device_id", uuid).commit();
		}
		return uuid;
	}

	public String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getDeviceVersionName() {
		return Build.VERSION.RELEASE;
	}

	public boolean isRatina(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
	}

	public String getCurentDate() {
		return new Date().toString();
	}
}
