/*
 * Shows two kinds of dialog whose positive button opens a URL: cross-promotion for the apps listed
 * in the asset crosspromotion.xml, taken in turn, and a prompt to rate this app on the market. The
 * constructor parses the list once; later calls only read it.
 */
package com.hg.sara.wedding.salon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLParsingAndShowCrossPromotion {

	Activity activity;
	// name, text and market URL of each promoted app
	List<String[]> apps = new ArrayList<String[]>();
	int nextApp;

	public XMLParsingAndShowCrossPromotion(Activity activity) {
		this.activity = activity;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(activity.getAssets().open("crosspromotion.xml"), "UTF-8");
			// Each app start tag adds its name, text and url attributes, null where one is absent;
			// on a parse or read error the list keeps the apps read so far.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("app")) {
					apps.add(new String[] { parser.getAttributeValue(null, "name"),
							parser.getAttributeValue(null, "text"), parser.getAttributeValue(null, "url") });
				}
			}
		} catch (XmlPullParserException | IOException e) {
			e.printStackTrace();
		}
	}

	public void showCrosspromotionAlert() {
		// Needs at least one parsed app. With three apps, calls take indexes 0, 1, 2, then 0
		// again.
		String[] app = apps.get(nextApp++ % apps.size());
		showAlert(app[0], app[1], "Get it", app[2]);
	}

	public void showRatinfDilog() {
		showAlert("Rate this game", "Enjoying the game? Please rate it.", "Rate",
				"market://details?id=" + activity.getPackageName());
	}

	void showAlert(String title, String message, String button, final String url) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).setNegativeButton("Later", null).show();
	}
}
