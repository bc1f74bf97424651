/*
 * Stand-in for the i-mobile ad SDK: each call is logged; no ad is fetched or shown.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.util.Log;

public final class ImobileSdkAd {
	private static final String TAG = "ImobileSdkAd";

	public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
		Log.d(TAG, "registerSpotFullScreen " + publisherId + " " + mediaId + " " + spotId);
	}

	public static void start(String spotId) {
		Log.d(TAG, "start " + spotId);
	}

	public static void activityDestory() {
		Log.d(TAG, "activityDestory");
	}
}
