/*
 * Stand-in for the GrowthPush push and event SDK: each call is logged, nothing is sent.
 */
package com.growthpush;

import android.content.Context;
import android.util.Log;

import com.growthpush.model.Environment;

public class GrowthPush {
	private static final String TAG = "GrowthPush";
	private static final GrowthPush sInstance = new GrowthPush();

	public static GrowthPush getInstance() {
		return sInstance;
	}

	public GrowthPush initialize(Context context, int applicationId, String credentialId, Environment environment, boolean debug) {
		Log.d(TAG, "initialize " + applicationId + " " + credentialId + " " + environment + " " + debug);
		return this;
	}

	/**
	 * Only logs the sender ID; unlike the real SDK, no push registration is requested.
	 */
	public void register(String senderId) {
		Log.d(TAG, "register " + senderId);
	}

	public void trackEvent(String name) {
		Log.d(TAG, "trackEvent " + name);
	}

	public void setDeviceTags() {
		Log.d(TAG, "setDeviceTags");
	}
}
