/*
 * Robolectric tests that drive the game's activity through its public calls. They check what
 * reaches each library by reading the log lines those classes write under their own tags, and also
 * check toasts, dialogs, alarms and started intents. The billing service here answers code 1 to a
 * buy of an SKU not in Stub.owned and code 7 to one in it.
 */
package com.hg.sara.wedding.salon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdView;
import com.hammerhead.inapp.biling.Purchase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaraWeddingTest {

	ActivityController<SaraWedding> controller;
	SaraWedding activity;

	@Before
	public void start() {
		// setup() runs create, start, post-create, resume and visible, so each test starts with a
		// resumed activity.
		controller = Robolectric.buildActivity(SaraWedding.class).setup();
		activity = controller.get();
	}

	// The stand-ins log what the game and the ad networks are told
	static String logged(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Messages are joined with newlines so an assertion can check that two calls came one
			// right after the other, such as "logEvent Salon\nonEndSession".
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	static JSONObject json(String text) throws Exception {
		return new JSONObject(text);
	}

	@Test
	public void startsWithBillingAndReminder() {
		assertTrue(activity.isResumed());
		assertTrue(logged("IabHelper").contains("Starting in-app billing setup."));
		assertFalse(ShadowLog.getLogsForTag("ina pp").isEmpty());
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		long at = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime;
		// The reminder alarm must fire about four days after start; the one-second tolerance
		// covers the time between scheduling and this check.
		assertEquals(SystemClock.elapsedRealtime() + 4 * AlarmManager.INTERVAL_DAY, at, 1000);
		assertTrue(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).isActivityIntent());
	}

	@Test
	public void sendsDeviceInformationWithSessionSeconds() throws Exception {
		ApplicationController.seSessionLength(activity, 90000L);
		controller.pause().resume();
		activity.getInformationOfDevice(null);
		activity.getInformationOfDevice(null);
		String[] sent = logged("AndroidNDKHelper").split("\n");
		// Each log line is the method name, a space, then the JSON, so cutting the prefix leaves
		// the parameters.
		JSONObject first = json(sent[0].substring("getInformationOfDevice ".length()));
		JSONObject second = json(sent[1].substring("getInformationOfDevice ".length()));
		assertEquals(7, first.length());
		assertEquals(first.getString("UUID"), second.getString("UUID"));
		assertEquals(90, first.getLong("SESSION_LENGTH"));
	}

	@Test
	public void savesScreenToGallery() throws Exception {
		// An 8 by 8 PNG is written to the app's files folder, where the save call must find it,
		// and is deleted in finally so later tests start without it.
		File screen = new File("/data/data/com.hg.sara.wedding.salon/files/screen.png");
		screen.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(screen);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		File storage = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/Sara Saloon");
		try {
			activity.saveInPhotoGallery(json("{}"));
			// Without file_name nothing is saved; with it, exactly one non-empty .JPEG must appear
			// in the gallery folder.
			assertEquals(0, storage.listFiles((dir, name) -> name.endsWith(".JPEG")).length);
			activity.saveInPhotoGallery(json("{\"file_name\":\"screen.png\"}"));
			File[] saved = storage.listFiles((dir, name) -> name.endsWith(".JPEG"));
			assertEquals(1, saved.length);
			assertTrue(saved[0].length() > 0);
		} finally {
			screen.delete();
		}
	}

	@Test
	public void reportsToFlurryAndOpensMarketPages() throws Exception {
		activity.startFlurry(json("{\"screenName\":\"Salon\"}"));
		activity.finishFlurry(null);
		assertTrue(logged("FlurryAgent").contains("logEvent Salon\nonEndSession"));
		activity.calMoreGame(null);
		// More games must open a publisher search on the market.
		assertEquals("market://search?q=pub:Example Studio", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.openCrossPromoteApp(json("{\"appURL\":\"market://details?id=x\"}"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=x", view.getDataString());
	}

	@Test
	public void keepsBackKey() {
		// Back must be consumed, returning true, and must not finish the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
	}

	// In-app purchases: the stand-in for Play answers unpaid

	@Test
	public void purchaseOfMappedKeyEndsUnpaidOrOffline() throws Exception {
		// The game's key is mapped to a different Play SKU before the buy; that SKU isn't owned,
		// so it gets code 1 and the purchase ends with an error toast and no coins.
		activity.inAppSipPurchase(json("{\"inappkey\":\"com.HBG.SarasWeddingSpa.Hairs\"}"));
		assertTrue(logged("IabHelper").contains("Constructing buy intent for com.hg.weddinggirl.hairs"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: Error purchasing"));
		assertFalse(logged("AndroidNDKHelper").contains("updateCoins"));

		ShadowLog.reset();
		ShadowToast.reset();
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the purchase stops before any buy intent is built.
		shadowOf(network).setActiveNetworkInfo(null);
		activity.inAppSipPurchase(json("{\"inappkey\":\"com.HBG.SarasWeddingSpa.Hairs\"}"));
		assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
		assertFalse(logged("IabHelper").contains("buy intent"));
	}

	@Test
	public void ownedItemUpdatesCoins() throws Exception {
		// Stub.owned is static, so it is cleared in finally to keep it out of other tests; an
		// owned SKU makes the buy answer 7 and must still lead to updateCoins.
		IInAppBillingService.Stub.owned.add("com.hg.weddinggirl.shoes");
		try {
			activity.inAppSipPurchase(json("{\"inappkey\":\"com.HBG.SarasWeddingSpa.Shoes\"}"));
		} finally {
			IInAppBillingService.Stub.owned.clear();
		}
		assertTrue(logged("AndroidNDKHelper").contains("updateCoins"));
	}

	@Test
	public void purchaseResultsAreCheckedBeforeCoins() throws Exception {
		activity.inAppSipPurchase(json("{\"inappkey\":\"com.HBG.SarasWeddingSpa.Hairs\"}"));
		// 10007 must be the request code the purchase used. With null data and RESULT_CANCELED the
		// helper gives -1002, then -1005 for the cancel, which the toast shows.
		activity.onActivityResult(10007, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("-1005"));

		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk")
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.hg.weddinggirl.hairs\",\"developerPayload\":\"\"}");
		// An OK result whose signature doesn't verify must report -1003 and give no coins.
		activity.onActivityResult(10007, Activity.RESULT_OK, data);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("-1003"));
		assertFalse(logged("AndroidNDKHelper").contains("updateCoins"));

		// A result for another request code is not the helper's, so it returns false.
		assertFalse(activity.mHelper.handleActivityResult(1, Activity.RESULT_OK, data));
	}

	@Test
	public void developerPayloadMustBeTheOneSent() throws Exception {
		// A purchase passes only if its payload is the one it was sent with; any other value
		// fails.
		assertTrue(activity.verifyDeveloperPayload(new Purchase("{\"developerPayload\":\"\"}", "")));
		assertFalse(activity.verifyDeveloperPayload(new Purchase("{\"developerPayload\":\"other\"}", "")));
	}

	// Ads

	@Test
	public void chartboostShowsFiveSecondsLaterUnlessPaid() {
		activity.callChartBoast(null);
		assertFalse(logged("Chartboost").contains("showInterstitial"));
		// The interstitial is cached at once but shown only after five seconds of main-looper
		// time; with applicationPaid set, nothing reaches Chartboost at all.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue(logged("Chartboost").contains("cacheInterstitial\nshowInterstitial"));

		ShadowLog.reset();
		ApplicationController.preferences(activity).edit().putBoolean("applicationPaid", true).commit();
		activity.callChartBoast(null);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("", logged("Chartboost"));
	}

	@Test
	public void bannerIsAddedOnceAndHidden() {
		activity.calladmob(null);
		activity.hideAdmob(null);
		activity.calladmob(null);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Two calladmob calls must leave a single banner in the content view, and hideAdmob must
		// hide it each time.
		assertEquals(1, content.getChildCount());
		AdView banner = (AdView) content.getChildAt(0);
		assertTrue(banner.isShown());
		activity.hideAdmob(null);
		assertFalse(banner.isShown());
	}

	@Test
	public void otherAdCallsReachTheirNetworks() {
		activity.callAdmobIntersitial(null);
		// The AdMob interstitial shows only after five seconds of idle time; the LeadBolt log must
		// end with its three calls in the order made.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		activity.callExchnager(null);
		activity.callLeadBoltIntersitial(null);
		activity.callLeadBoltDirectDeal(null);
		activity.callLeadBoltDialog(null);
		assertTrue(logged("AdMob").contains("interstitial show"));
		assertTrue(logged("HeyZap").contains("showInterstitial"));
		assertTrue(logged("LeadBolt").endsWith("showInterstitial\nshowDirectDeal\nshowDialog\n"));
	}

	// Cross promotion and rating

	@Test
	public void crossPromotionTakesTheAppsInTurn() {
		// Titles follow the order of the apps in crosspromotion.xml; the second call shows the
		// second app, and its button must open that app's market URL.
		activity.showCrossPromotionAlert(null);
		assertEquals("Bakery Dash", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		activity.showCrossPromotionAlert(null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pet Spa Day", shadowOf(alert).getTitle());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.examplestudio.petspa", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void crossPromotionShowsOnReturnFromHome() {
		// A resume while this app's own task is on top shows no dialog; once the top task's
		// activity is a launcher, returning from home must show the cross-promotion dialog.
		controller.pause().resume();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
		other.topActivity = new ComponentName("com.android.launcher", "Launcher");
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(other));
		controller.pause().resume();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void ratingOpensThisGamesMarketPage() {
		activity.showRatingAlert(null);
		// Rating must open this package's market details page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.hg.sara.wedding.salon", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
