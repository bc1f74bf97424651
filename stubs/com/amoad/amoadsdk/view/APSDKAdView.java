/*
 * Stand-in for AMoAd's appli-promotion banner: a solid orange placeholder; no ad is fetched.
 */
package com.amoad.amoadsdk.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class APSDKAdView extends View {
	public APSDKAdView(Context context, String type, String appKey, String triggerKey, String defaultImage) {
		super(context);
		setBackgroundColor(0xFFFF8800);
		Log.d("APSDKAdView", "APSDKAdView " + type + " " + appKey + " " + triggerKey + " " + defaultImage);
	}
}
