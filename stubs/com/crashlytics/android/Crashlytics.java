/*
 * Stand-in for the Crashlytics crash reporter: start is logged, nothing is reported.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {
	public static void start(Context context) {
		Log.d("Crashlytics", "start");
	}
}
