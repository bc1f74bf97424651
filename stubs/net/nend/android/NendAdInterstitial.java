/*
 * Stand-in for nend's interstitial ads: the load is logged; no ad is fetched.
 */
package net.nend.android;

import android.content.Context;
import android.util.Log;

public final class NendAdInterstitial {
	public static void loadAd(Context context, String apiKey, int spotId) {
		Log.d("NendAdInterstitial", "loadAd " + apiKey + " " + spotId);
	}
}
