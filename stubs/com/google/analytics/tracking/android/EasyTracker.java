/*
 * Stand-in for Google Analytics v3's EasyTracker: one tracker for the app, with activity sessions
 * logged.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker extends Tracker {
	private static final String TAG = "EasyTracker";
	private static EasyTracker sInstance;

	private EasyTracker() {
		super(null);
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (sInstance == null) sInstance = new EasyTracker();
		return sInstance;
	}

	public void activityStart(Activity activity) {
		Log.d(TAG, "activityStart " + activity.getLocalClassName());
	}

	public void activityStop(Activity activity) {
		Log.d(TAG, "activityStop " + activity.getLocalClassName());
	}
}
