/*
 * Stand-in for the AMoAd SDK: the UUID report is logged, nothing is sent.
 */
package com.amoad.amoadsdk;

import android.content.Context;
import android.util.Log;

public final class AMoAdSdk {
	public static void sendUUID(Context context) {
		Log.d("AMoAdSdk", "sendUUID");
	}
}
