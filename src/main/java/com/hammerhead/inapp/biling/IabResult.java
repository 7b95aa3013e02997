/*
 * Pairs a billing response code with a readable message; only code 0 counts as success.
 */
package com.hammerhead.inapp.biling;

public class IabResult {

	static final String[] DESCRIPTIONS = { "OK", "User Canceled", "Unknown", "Billing Unavailable",
			"Item unavailable", "Developer Error", "Error", "Item Already Owned", "Item not owned" };

	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// Codes 0 to 8 index the table; any other, such as -1005, gets "IAB Helper Error", giving
		// e.g. "Purchase result (response: -1005:IAB Helper Error)".
		String description = response >= 0 && response < DESCRIPTIONS.length ? DESCRIPTIONS[response] : "IAB Helper Error";
		mMessage = message + " (response: " + response + ":" + description + ")";
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + mMessage;
	}
}
