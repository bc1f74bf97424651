/*
 * Stand-in for AMoAd's appli-promotion wall: an empty activity that logs the appKey it opens with.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AMoAdSdkWallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("AMoAdSdkWallActivity", "onCreate " + getIntent().getStringExtra("appKey"));
	}
}
