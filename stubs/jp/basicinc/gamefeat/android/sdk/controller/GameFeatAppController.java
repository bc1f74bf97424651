/*
 * Stand-in for the GameFeat ad controller: each call is logged; no ad is fetched or shown.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameFeatAppController {
	private static final String TAG = "GameFeatAppController";

	public void activateGF(Context context, boolean useCustom, boolean useIcon, boolean isDebug) {
		Log.d(TAG, "activateGF " + useCustom + " " + useIcon + " " + isDebug);
	}

	public void startIconAd() {
		Log.d(TAG, "startIconAd");
	}

	public void show(Activity activity) {
		Log.d(TAG, "show");
	}
}
