// Stand-in for AdMob's banner: no ad is served here; it shows a solid bar with the word "Ad"
// and logs what it is asked (tag "AdMob").
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setWidth((int) (320 * density));
		setHeight((int) (50 * density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setText("Ad");
	}

	public void loadAd(boolean testAd) {
		Log.i("AdMob", "banner loadAd test=" + testAd);
	}

	public void destroy() {
		Log.i("AdMob", "banner destroy");
	}
}
