/*
 * Fronts the ad networks for one activity. Chartboost, LeadBolt and HeyZap calls go straight to
 * their SDKs' static methods, while the AdMob banner and interstitial are kept as fields. onStop
 * and onDestroy pass the activity's lifecycle to Chartboost, and onDestroy also releases the
 * banner if one was made. testMode goes to every AdMob load.
 */
package com.hg.sara.wedding.salon;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.leadbolt.sdk.LeadBolt;

public class AddsClass {

	Context context;
	Activity activity;
	boolean testMode;
	AdView adView;
	InterstitialAd interstitial;

	public AddsClass(Context context, Activity activity, boolean testMode) {
		this.context = context;
		this.activity = activity;
		this.testMode = testMode;
	}

	public void initializeChartBoast() {
		Chartboost.onCreate(activity);
	}

	public void loadChartBoast() {
		Chartboost.cacheInterstitial();
	}

	public void showChartBoast() {
		Chartboost.showInterstitial();
	}

	// The banner: at the bottom, or the top; at the left, or centred
	public void calladmob(boolean top, boolean centre) {
		// The banner is built and attached only once; later calls just show it again, so top and
		// centre count only on the first call. Example: top false, centre true places it at the
		// bottom, centred horizontally.
		if (adView == null) {
			adView = new AdView(activity);
			adView.loadAd(testMode);
			activity.addContentView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					(top ? Gravity.TOP : Gravity.BOTTOM) | (centre ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT)));
		}
		adView.setVisibility(View.VISIBLE);
	}

	public void hideAdmob() {
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
	}

	public void initializeAdmobInterstitial() {
		interstitial = new InterstitialAd(context);
	}

	public void loadAdmobInterstitial() {
		// Needs initializeAdmobInterstitial first, since interstitial starts null.
		interstitial.loadAd(testMode);
	}

	public void showAdmobInterstitial() {
		// Showing before a load has finished does nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void initializeHeyzApp() {
		HeyzapAds.start(activity);
	}

	public void callHeyzApp() {
		HeyzapAds.showInterstitial(activity);
	}

	public void initilaizeLeadBolt() {
		LeadBolt.start(activity);
	}

	public void showLeadBoltIntersitial() {
		LeadBolt.showInterstitial(activity);
	}

	public void initializeLeadBoltWithDirectDeal() {
		LeadBolt.showDirectDeal(activity);
	}

	public void showLeadBoltDiaog() {
		LeadBolt.showDialog(activity);
	}

	public void onStop() {
		Chartboost.onStop(activity);
	}

	public void onDestroy() {
		Chartboost.onDestroy(activity);
		if (adView != null) {
			adView.destroy();
		}
	}
}
