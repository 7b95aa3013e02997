/*
 * Drives Play's in-app billing service, API version 3, for one-time items. startSetup binds the
 * service and sets mService once it connects. The query, purchase and consume calls all go through
 * mService, so they need setup to have reported first. A purchase starts in launchPurchaseFlow,
 * which stores its request code and listener, and ends when the activity hands its result to
 * handleActivityResult. Remote failures become negative codes passed to the listener, and purchase
 * data counts only after verified checks its RSA signature.
 */
package com.hammerhead.inapp.biling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

// Google Play's in-app billing, version 3; a purchase counts only if the app's public key verifies it.
public class IabHelper {

	/**
	 * Service codes are zero or more; the negative IABHELPER_ codes never clash with them, and
	 * IabResult labels them as helper errors.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	static final int IABHELPER_BAD_RESPONSE = -1002;
	static final int IABHELPER_VERIFICATION_FAILED = -1003;
	static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	static final int IABHELPER_USER_CANCELLED = -1005;
	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";

	Context mContext;
	String mSignatureBase64;
	boolean mDebugLog;
	IInAppBillingService mService;
	/**
	 * State of the purchase in progress; a new launchPurchaseFlow replaces both, so only the
	 * latest purchase's result is matched.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	void logDebug(String msg) {
		if (mDebugLog) {
			Log.d("IabHelper", msg);
		}
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup.");
		// Binding callbacks come later on the main thread; until onServiceConnected runs, mService
		// is null.
		ServiceConnection connection = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				int response;
				try {
					response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				listener.onIabSetupFinished(new IabResult(response, "Billing v3 support check"));
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// If bindService can't reach the service it returns false; the listener then gets code 3
		// at once and no connection callback follows.
		if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		int response;
		try {
			// Runs synchronously: the listener is called before this method returns.
			Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
			response = owned.getInt("RESPONSE_CODE");
			if (response == BILLING_RESPONSE_RESULT_OK) {
				ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// Entry i of the data list pairs with entry i of the signature list; unverified
				// entries are left out, and a repeated SKU replaces the earlier one.
				for (int i = 0; i < data.size(); i++) {
					Purchase purchase = verified(data.get(i), signatures.get(i));
					if (purchase != null) {
						inventory.mPurchaseMap.put(purchase.getSku(), purchase);
					}
				}
			}
		} catch (RemoteException e) {
			response = IABHELPER_REMOTE_EXCEPTION;
		}
		listener.onQueryInventoryFinished(new IabResult(response, "Inventory refresh"), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) {
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		logDebug("Constructing buy intent for " + sku);
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			// Any non-zero code, such as 7 for an item already owned, ends the flow here with no
			// purchase.
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The buy screen's result comes back through the activity's onActivityResult with this
			// requestCode, which must then be passed to handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (SendIntentException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// False means the result isn't this helper's: another request code, or no purchase
		// started.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		// A missing RESPONSE_CODE extra counts as OK. Trace: a cancelled result with null data
		// gets -1002 here, then -1005 below.
		int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		if (resultCode != Activity.RESULT_OK) {
			response = IABHELPER_USER_CANCELLED;
		}
		Purchase purchase = null;
		// Data is read only when the code is OK, which needs non-null data and RESULT_OK.
		if (response == BILLING_RESPONSE_RESULT_OK) {
			purchase = verified(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
			if (purchase == null) {
				response = IABHELPER_VERIFICATION_FAILED;
			}
		}
		mPurchaseListener.onIabPurchaseFinished(new IabResult(response, "Purchase result"), purchase);
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		int response;
		try {
			response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
		} catch (RemoteException e) {
			response = IABHELPER_REMOTE_EXCEPTION;
		}
		listener.onConsumeFinished(purchase, new IabResult(response, "Consuming " + purchase.getSku()));
	}

	// The purchase, if the public key verifies its data's signature; else null.
	Purchase verified(String purchaseData, String signature) {
		// Any failure, such as a malformed key or signature or purchase JSON that Purchase can't
		// parse, is caught and gives null.
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			sig.update(purchaseData.getBytes());
			if (sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
				return new Purchase(purchaseData, signature);
			}
		} catch (Exception e) {
			logDebug(e.toString());
		}
		logDebug("Purchase signature verification FAILED: " + purchaseData);
		return null;
	}
}
