/*
 * Hosts the native game in a Cocos2dxActivity and acts as the Java side of its bridge. Native code
 * and this class exchange JSONObject messages through AndroidNDKHelper, and the one-argument
 * public methods turn those messages into ads, analytics, screenshot saving, store links and
 * in-app purchases. onCreate starts billing setup, whose completion queries the inventory, then
 * initializes the ad helper and schedules a relaunch alarm. A purchase starts in inAppSipPurchase,
 * which sets the shared inAppKey, and returns through onActivityResult to the purchase, consume
 * and inventory listeners, which report "updateCoins" to native code. Lifecycle callbacks keep
 * persisted flags and a running session length in ApplicationController.
 */
package com.hg.sara.wedding.salon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easyndk.classes.AndroidNDKHelper;
import com.flurry.android.FlurryAgent;
import com.hammerhead.guess.flag.helping.DeviceUuidFactory;
import com.hammerhead.inapp.biling.IabHelper;
import com.hammerhead.inapp.biling.IabResult;
import com.hammerhead.inapp.biling.Inventory;
import com.hammerhead.inapp.biling.Purchase;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SaraWedding extends Cocos2dxActivity {

	private static final int ICON_SIZE = 60;
	private static final boolean TEST_MODE = false;

	Context context;
	Activity activity;
	JSONObject params;
	XMLParsingAndShowCrossPromotion xmlParsing;
	RelativeLayout main;
	FrameLayout adLayout;
	AddsClass adsClass;
	Date date;
	/**
	 * Wall-clock milliseconds recorded at the latest onResume; onPause subtracts it to measure the
	 * visit.
	 */
	Long sessionStartingStae;
	/**
	 * Holds the duration in milliseconds of the visit ended by the latest onPause, not a point in
	 * time.
	 */
	Long sessionLastDate;
	Handler delayHandler;
	// In Mobi Add
	FrameLayout inMobiAdLayout;

	static {
		// Loads the native game library when the class is first initialized, before any native
		// code can run.
		System.loadLibrary("game");
	}

	/**
	 * SKU shared by all billing listeners. inAppSipPurchase sets it, and the listeners compare
	 * purchases against whatever value it holds when their asynchronous results arrive.
	 */
	private String inAppKey = "";

	// Debug tag, for logging
	private static final String TAG = "Dungeons";

	String toastString;

	String messageToShare = "";

	boolean didDirectTapFail = false;

	/**
	 * Keeps the product id exactly as received from native code, before it is mapped to a store
	 * SKU.
	 */
	String productID = "";

	// The helper object
	public IabHelper mHelper;

	/**
	 * Request code for launchPurchaseFlow; onActivityResult hands results to mHelper, which
	 * recognizes this code.
	 */
	static final int RC_REQUEST = 10007;

	// Listener that's called when we finish querying the items and subscriptions
	// we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs after billing setup succeeds. A failed query only shows an error toast. Otherwise
		// an owned purchase for the current inAppKey that passes verifyDeveloperPayload is
		// reported to native code and then consumed.
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			else{
				
				Log.i("ina pp", "Fail");
				Purchase gasPurchase = inventory.getPurchase(inAppKey);
				if (gasPurchase != null
						&& verifyDeveloperPayload(gasPurchase)) {
					
					AndroidNDKHelper.SendMessageWithParameters("updateCoins",
							params);
					
					
					// Consumption completes asynchronously in mConsumeFinishedListener, which
					// sends updateCoins again when the SKU still matches inAppKey.
					mHelper.consumeAsync(gasPurchase, mConsumeFinishedListener);
				}

				return;
			}
		}

	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Reports updateCoins only when consumption succeeded and the consumed SKU equals the
		// current inAppKey; other SKUs are consumed without a message.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.i("ina pp", "Fail");
			if (result.isSuccess()) {
				if (purchase.getSku().equals(inAppKey)) {
					Log.i("Purchase", "update coin Test Purchase");
					AndroidNDKHelper.SendMessageWithParameters("updateCoins",
							params);

				}
			} else {
				complain("Error while consuming: " + result);
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		
		// Three outcomes: a failure, which still grants in the already-owned case; a purchase
		// rejected by verifyDeveloperPayload; or success. On success the current SKU is reported
		// without being consumed, and any other SKU is consumed and left to
		// mConsumeFinishedListener.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				Log.i("Success 2", "Success 2");
				// An already-owned result sends updateCoins before the error toast, so the item is
				// granted even though the flow reported failure.
				if(result.getMessage().contains("Item Already Owned")){
					AndroidNDKHelper.SendMessageWithParameters("updateCoins",params);
				}
				complain("Error purchasing: " + result);

				return;
			} else if (!verifyDeveloperPayload(purchase)) {
				Log.i("Success 22", "Success 22");
				complain("Error purchasing. Authenticity verification failed.");
				return;
			} else {

				try {
					if (purchase.getSku().equals(inAppKey)) {
						Log.i("Success  3", "Success  3");
						
						// Passes null parameters, unlike the other updateCoins messages, which
						// pass params.
						AndroidNDKHelper.SendMessageWithParameters("updateCoins", null);
					} else {
						mHelper.consumeAsync(purchase,
								mConsumeFinishedListener);
					}
				} catch (Exception e) {
					// Exceptions from the SKU comparison or consumeAsync are only printed; the
					// purchase is neither reported nor consumed.
					e.printStackTrace();
				}

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		xmlParsing = new XMLParsingAndShowCrossPromotion(this);
		context = this;
		activity = this;
		// Registers this activity as the receiver of messages from native code, which makes the
		// JSONObject handlers below reachable.
		AndroidNDKHelper.SetNDKReciever(this);
		// Code for inapp

		String base64EncodedPublicKey = ApplicationController.publicKey;

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(context, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			// The inventory query sits inside this callback because billing calls must wait until
			// asynchronous setup finishes; a failed setup stops after the toast.
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {
					complain("Problem setting up in-app billing: " + result);
					return;
				} else {
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});

		// this code end for inapp

		/**
		 * Initialization of the ad networks
		 */

		adsClass = new AddsClass(context, activity, TEST_MODE);
		// The networks are only initialized here; loading and showing happen later in the call*
		// and show* handlers.
		adsClass.initializeChartBoast();
		adsClass.initializeAdmobInterstitial();
		adsClass.initializeHeyzApp();
		adsClass.initilaizeLeadBolt();

		// Both persisted flags start false on a fresh launch; onStop sets ShouldCallCP to true and
		// onPause may set the home flag.
		ApplicationController.setShouldCallCP(context, false);
		ApplicationController.sethomeButtonPressed(context, false);

		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		doNotificationWork();

	}

	/**
	 * Copies a screenshot that native code saved in the app's private files directory, named by
	 * "file_name", to a Camera subfolder on external storage. It is written as JPEG at quality 50
	 * under a millisecond timestamp, so saves made at different milliseconds get distinct names.
	 */
	public void saveInPhotoGallery(JSONObject prms) {

		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera/Sara Saloon/");
		// mkdirs also creates missing parent folders; its result is only logged.
		if (!folder.exists()) {
			boolean success = folder.mkdirs();
			Log.i("Success", success + "");
			folder.getAbsolutePath();

		}
		String folderPath = folder.getAbsolutePath();

		String imagePath = folderPath + "/Screen_"
				+ System.currentTimeMillis() + ".JPEG";

		File file = new File(imagePath);

		try {

			String screenName = prms.getString("file_name");
			// Builds the path of the app's internal files directory from the package name.
			Bitmap bm = BitmapFactory.decodeFile("/data/data/"
					+ context.getPackageName() + "/files/" + screenName);
			OutputStream fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
			bos.flush();
			bos.close();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears every notification the app posted, cancels the pending relaunch alarm, resets
	 * ApplicationController.Notification_id to 1 and schedules a fresh alarm. Each launch
	 * therefore moves the reminder forward instead of adding a second alarm.
	 */
	private void doNotificationWork() {
		NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nMgr.cancelAll();

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		for (int i = 0; i < 1; i++) {

			Intent intent = new Intent(context, SaraWedding.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, i,
					intent, PendingIntent.FLAG_ONE_SHOT);
			// AlarmManager.cancel matches an equal PendingIntent, meaning the same request code
			// and an Intent for the same component. That removes the alarm callAlarmService set
			// with identical arguments.
			alarmManager.cancel(pendingIntent);
		}

		ApplicationController.Notification_id = 1;

		callAlarmService();

	}

	/**
	 * Schedules a wakeup alarm whose PendingIntent reopens this activity. The loop runs with i = 0
	 * only, so the first branch sets the delay to 4 × INTERVAL_DAY = 345,600,000 ms after the
	 * current elapsed realtime.
	 */
	private void callAlarmService() {

		AlarmManager[] alarmManager = new AlarmManager[3];
		Long timeToSend = 0l;

		for (int i = 0; i < 1; i++) {

			Intent intent = new Intent(context, SaraWedding.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, i,
					intent, PendingIntent.FLAG_ONE_SHOT);
			alarmManager[i] = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			if (i == 0) {
				timeToSend =  4 * AlarmManager.INTERVAL_DAY;
			} else if (i == 1) {
				timeToSend =  4 * AlarmManager.INTERVAL_DAY;

			} else if (i == 2) {
				timeToSend =  5 * AlarmManager.INTERVAL_DAY;

			}

			// ELAPSED_REALTIME_WAKEUP counts from boot, including deep sleep, wakes the device,
			// and ignores wall-clock changes.
			alarmManager[i].set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + timeToSend, pendingIntent);
		}

	}

	/**
	 * Only for unpaid installs: requests an ad, then shows it 5000 ms later to give the load time.
	 * The Handler posts to the looper of the calling thread.
	 */
	public void showCharBoast(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.loadChartBoast();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					adsClass.showChartBoast();
				}
			}, 5000);

		}
	}

	/**
	 * Starts a Flurry session with the configured id and logs one event named by "screenName". A
	 * missing key throws before anything starts, and the exception is only printed.
	 */
	public void startFlurry(JSONObject prms) {
		try {
			String activityName = prms.getString("screenName");
			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(context, ApplicationController.flurryId);
			FlurryAgent.logEvent(activityName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void finishFlurry(JSONObject prms) {
		FlurryAgent.onEndSession(context);
	}

	public void showCrossPromotionAlert(JSONObject prms) {
		xmlParsing.showCrosspromotionAlert();
	}

	public void showRatingAlert(JSONObject prms) {
		xmlParsing.showRatinfDilog();
	}

	/**
	 * Maps the product id from native code to a store SKU through a case-insensitive chain, so a
	 * differently cased id maps the same way. An id matching no branch goes to billing unchanged.
	 */
	public void inAppSipPurchase(JSONObject prms) {

		try {
			inAppKey = prms.getString("inappkey");
			Log.i("Key is ", "" + inAppKey);
			productID=inAppKey;
			
			if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Hairs")){
				inAppKey="com.hg.weddinggirl.hairs";
			}
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Lenses")){
				inAppKey="com.hg.weddinggirl.lenses";
			}
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Eyeliners")){
				inAppKey="com.hg.weddinggirl.eyeliners";
			}
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Lipsticks")){
				inAppKey="com.hg.weddinggirl.lipsticks";
			}
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Glitters")){
				inAppKey="com.hg.weddinggirl.glitters";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.BlushOn")){
				inAppKey="com.hg.weddinggirl.blushon";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.EyeShade")){
				inAppKey="com.hg.weddinggirl.eyeshade";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Mascara")){
				inAppKey="com.hg.weddinggirl.mascara";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Bracelets")){
				inAppKey="com.hg.weddinggirl.bracelets";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Necklace")){
				inAppKey="com.hg.weddinggirl.necklace";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Shoes")){
				inAppKey="com.hg.weddinggirl.shoes";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Earrings")){
				inAppKey="com.hg.weddinggirl.earrings";
			}
			
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.HairProps")){
				inAppKey="com.hg.weddinggirl.hairprops";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Purses")){
				inAppKey="com.hg.weddinggirl.purses";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.Clothes")){
				inAppKey="com.hg.weddinggirl.clothes";
			}
			
			else if(inAppKey.equalsIgnoreCase("com.HBG.SarasWeddingSpa.UnlockAll")){
				inAppKey="com.hg.weddinggirl.unlockall";
			}
			
			
			Log.i("In App Id ", inAppKey+"   "+productID);
			
				// The purchase flow starts only with a connected network; otherwise a long toast
				// is shown and nothing else happens.
				if (isNetConnected()) {
				
					inAppButtonClick(inAppKey);
				
				} else {
					Toast.makeText(context, "Check internet connection",
							Toast.LENGTH_LONG).show();
				}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void stopSessionIfapplicationInBackGround(JSONObject prms) {

		Log.i(TAG, "If App is in backGroud ");

	}

	public void getDeviceInfo(JSONObject prms) {
		Log.i(TAG, "Device Info ");

	}

	public void downloadXML(JSONObject prms) {
		Log.i(TAG, "Download XML ");
	}

	public void removeNotificationBatch(JSONObject prms) {
		Log.i(TAG, "Remove Batch ");
	}

	public void callNotificaton(JSONObject prms) {
		Log.i(TAG, "Call Notification");

	}

	/**
	 * Opens a store search through ACTION_VIEW on a market: URI.
	 */
	public void calMoreGame(JSONObject prms) {
		String url = "market://search?q=pub:Example Studio";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		date = new Date();

		// A true flag means onPause saw another app on top. Both flags are cleared here, so the
		// cross-promotion alert appears once per return from background.
		if (ApplicationController.gethomeButtonPressed(context)) {
			ApplicationController.setShouldCallCP(context, false);
			ApplicationController.sethomeButtonPressed(context, false);
			Log.i("Show cross", "Show Cross");
			this.showCrossPromotionAlert(null);
		}

		// Recorded after the check, so the time spent showing the alert counts toward the session.
		sessionStartingStae = date.getTime();
	}

	@Override
	public void onPause() {
		super.onPause();

		date = new Date();
		// The lifecycle always runs onResume before onPause, so the start time is set. Example:
		// resume at 1,000,000 and pause at 1,090,500 adds 90,500 ms to the stored total.
		sessionLastDate = date.getTime() - sessionStartingStae;
		Long timeToBeAdded = ApplicationController.geSessionLength(context);
		timeToBeAdded = timeToBeAdded + sessionLastDate;
		ApplicationController.seSessionLength(context, timeToBeAdded);
		System.out.println("Today is " + timeToBeAdded + "   " + sessionLastDate);
		// The next onResume reads this flag to detect a return from another app.
		if (isApplicationSentToBackground(this)) {
			ApplicationController.sethomeButtonPressed(context, true);

		}
	}

	@Override
	public void onBackPressed() {
		Log.i("BAck Press", "Back press");

		super.onBackPressed();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for the back key without calling super, which consumes the event at the
		// activity level. Every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("BAck Press", "Back press");
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void calladmob(JSONObject prms) {
		adsClass.calladmob(false, false);

	}

	public void hideAdmob(JSONObject prms) {
		adsClass.hideAdmob();
	}

	public void callPlayHeaven(JSONObject prms) {
		

	}

	/**
	 * Same load-then-show pattern as showCharBoast: unpaid installs only, shown 5000 ms after
	 * loading.
	 */
	public void callAdmobIntersitial(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.loadAdmobInterstitial();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					adsClass.showAdmobInterstitial();
				}
			}, 5000);

		}
	}

	public void callRevMob(JSONObject prms) {
		
	}

	public void callExchnager(JSONObject prms) {
		adsClass.callHeyzApp();
	}

	/**
	 * Same behaviour as showCharBoast.
	 */
	public void callChartBoast(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.loadChartBoast();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					adsClass.showChartBoast();
				}
			}, 5000);

		}
	}

	public void callInMobiInstAdd(JSONObject prms) {

		
	}

	// Check internet
	public boolean isNetConnected() {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// True only when an active network exists and is both available and connected; no active
		// network gives false.
		if (ni != null && ni.isAvailable() && ni.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();

		inMobiAdLayout = null;
		// onStop leaves ShouldCallCP true, while onCreate, onResume, onDestroy and the ad handlers
		// set it false.
		ApplicationController.setShouldCallCP(context, true);
		adsClass.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApplicationController.setShouldCallCP(context, false);
		System.gc();
		inMobiAdLayout = null;
		adsClass.onDestroy();
					
	}

	/**
	 * Logs the error and shows it as a toast, so billing failures are visible to the user.
	 */
	void complain(String message) {
		Log.e("log", "****Error: " + message);

		toastString = "Error: " + message;
		showToast();
	}

	private void showToast() {

		try {
			// Any exception from creating or showing the toast is silently ignored.
			Toast.makeText(context, toastString, 3).show();
		} catch (Exception e) {

		}

	}

	/**
	 * Accepts a purchase only when its developer payload equals the payload inAppButtonClick
	 * passes to launchPurchaseFlow; any other value fails the check.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		return p.getDeveloperPayload().equals("");
	}

	public void inAppButtonClick(String prms) {
		// The result comes back through onActivityResult with RC_REQUEST and then reaches
		// mPurchaseFinishedListener.
		mHelper.launchPurchaseFlow(activity, prms, RC_REQUEST,
				mPurchaseFinishedListener, "");

		Log.e("Test-Inapp", "ButtonClickCalled         " + prms);

	}

	// Override Activity class methods:
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// The billing helper handles the result first; results it doesn't recognize go to the
		// default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Returns true when the top activity of the top task belongs to another package, meaning the
	 * user left this app. An empty task list gives false.
	 */
	public boolean isApplicationSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	// Lead Bolt intersitial call
	public void callLeadBoltIntersitial(JSONObject prms) {
		// Like the other ad handlers, this acts only for unpaid installs and clears ShouldCallCP
		// first.
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.showLeadBoltIntersitial();

		}
	}

	public void callLeadBoltDirectDeal(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.initializeLeadBoltWithDirectDeal();

		}
	}

	public void callLeadBoltDialog(JSONObject prms) {
		if (!ApplicationController.getApplicationPaid(context)) {
			ApplicationController.setShouldCallCP(context, false);
			adsClass.showLeadBoltDiaog();
		}
	}

	/**
	 * Gathers device details and the total session length and sends them back to native code under
	 * the same message name. The stored milliseconds become whole seconds by integer division, so
	 * 90,500 ms gives 90.
	 */
	public void getInformationOfDevice(JSONObject prms) {

		DeviceUuidFactory deviceInfo = new DeviceUuidFactory(context);
		Long sessionLength = ApplicationController.geSessionLength(context)/1000;

		try {
			JSONObject json = new JSONObject();
			// On a new JSONObject, each key appears once, so accumulate stores plain values rather
			// than arrays.
			json.accumulate("UUID", deviceInfo.getDeviceUuid());
			json.accumulate("DEVICE_NAME", deviceInfo.getDeviceName());
			json.accumulate("VERSION_NAME", deviceInfo.getDeviceVersionName());
			json.accumulate("IS_RATINA", deviceInfo.isRatina(context));
			json.accumulate("CURRENT_DATE", deviceInfo.getCurentDate());
			json.accumulate("SESSION_LENGTH", sessionLength);
			json.accumulate("PACKAGE_NAME", context.getPackageName());

			AndroidNDKHelper.SendMessageWithParameters(
					"getInformationOfDevice", json);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void openCrossPromoteApp(JSONObject prms) {
		try {
			// Opens the URL given in "appURL" with ACTION_VIEW. A missing key only prints the
			// exception.
			String urlToHit = prms.getString("appURL");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToHit));
			context.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
