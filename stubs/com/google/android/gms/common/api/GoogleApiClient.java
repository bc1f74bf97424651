/*
 * Stand-in for the Play services client: only whether it is connected, which GameHelper sets.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean mConnected;

	public boolean isConnected() {
		return mConnected;
	}

	public void setConnected(boolean connected) {
		mConnected = connected;
	}
}
