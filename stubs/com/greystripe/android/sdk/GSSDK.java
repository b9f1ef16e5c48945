/*
 * Stand-in for the Greystripe ad SDK, which no registry serves: there is no
 * ad network here, so an interstitial that is asked for is not shown.
 */
package com.greystripe.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GSSDK {

	private static final String TAG = "GSSDK";

	public static GSSDK initialize(Context context, String appId) {
		return new GSSDK();
	}

	public void setOrientation(int orientation) {
	}

	/** The activity may be null, as getParent() gives for a top-level activity. */
	public void displayAd(Activity activity) {
		Log.d(TAG, "displayAd: no ad network here");
	}
}
