/*
 * Stand-in for the PopAd SDK: no ad is ever available, so loading and showing each tell the
 * callback that the ad is missing.
 */
package jp.inc.nagisa.popad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class PopAd {
	private static final String TAG = "PopAd";
	private static AdCallback sCallback;

	public static void init(Context context, String mediaId, AdCallback callback) {
		Log.d(TAG, "init " + mediaId);
		sCallback = callback;
	}

	public static void load() {
		Log.d(TAG, "load");
		sCallback.onAdIgnored();
	}

	public static void show(Activity activity, String spot) {
		Log.d(TAG, "show " + spot);
		sCallback.onAdIgnored();
	}
}
