// Stand-in for EasyNDK's bridge to the game's C++: it keeps the receiver, and what
// is sent to the game's side is logged (tag "AndroidNDKHelper"), since no C++ runs here.
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONObject;

public class AndroidNDKHelper {

	private static Object receiver;

	public static void SetNDKReciever(Object reciever) {
		receiver = reciever;
	}

	public static void SendMessageWithParameters(String methodToCall, JSONObject params) {
		Log.i("AndroidNDKHelper", methodToCall + " " + params);
	}
}
