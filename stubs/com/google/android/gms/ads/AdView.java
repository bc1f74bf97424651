/*
 * Stand-in for the AdMob banner: a solid blue placeholder sized by its AdSize; no ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String TAG = "AdView";
	private AdSize mAdSize;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.BLUE);
	}

	public void setAdUnitId(String adUnitId) {
		Log.d(TAG, "setAdUnitId " + adUnitId);
	}

	public void setAdSize(AdSize adSize) {
		Log.d(TAG, "setAdSize " + adSize);
		mAdSize = adSize;
	}

	/**
	 * Only logs here; the real AdMob AdView requests and displays an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.d(TAG, "loadAd");
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void resume() {
		Log.d(TAG, "resume");
	}

	public void destroy() {
		Log.d(TAG, "destroy");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (mAdSize.width * density), (int) (mAdSize.height * density));
	}
}
