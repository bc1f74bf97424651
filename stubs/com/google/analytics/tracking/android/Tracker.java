/*
 * Stand-in for a Google Analytics v3 tracker; nothing is sent over the network. A hit carries the
 * fields set on the tracker before it, then its own parameters, and is logged.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
	private final Map<String, String> mFields = new LinkedHashMap<String, String>();

	Tracker(String trackingId) {
		if (trackingId != null) mFields.put("&tid", trackingId);
	}

	public void set(String key, String value) {
		mFields.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new LinkedHashMap<String, String>(mFields);
		hit.putAll(params);
		Log.d("Tracker", "send " + hit);
	}
}
