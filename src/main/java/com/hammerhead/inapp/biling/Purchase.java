/*
 * Parses one purchase's JSON into SKU, token and developer payload.
 */
package com.hammerhead.inapp.biling;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

	String mSku;
	String mToken;
	String mDeveloperPayload;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		// Malformed JSON throws JSONException; optString gives an empty string for an absent
		// field, so missing fields never become null.
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
		mDeveloperPayload = o.optString("developerPayload");
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
