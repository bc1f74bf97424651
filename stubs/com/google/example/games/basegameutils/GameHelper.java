/*
 * Stand-in for the Play Games sign-in helper; no account service is reached. A user-initiated
 * sign-in opens a sign-in screen for result under RC_SIGN_IN; the screen's RESULT_OK signs in,
 * anything else fails. The listener hears each outcome.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	private static final String TAG = "GameHelper";
	public static final int RC_SIGN_IN = 9001;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private Activity mActivity;
	private GameHelperListener mListener;
	private final GoogleApiClient mGoogleApiClient = new GoogleApiClient();

	public GameHelper(Activity activity, int clientsToUse) {
		Log.d(TAG, "GameHelper " + clientsToUse);
		mActivity = activity;
	}

	public void setup(GameHelperListener listener) {
		Log.d(TAG, "setup");
		mListener = listener;
	}

	/**
	 * The flag is only logged, and onStart never connects here, unlike the real helper, which
	 * connects on start when this is set; so sign-in comes only from beginUserInitiatedSignIn.
	 */
	public void setConnectOnStart(boolean connectOnStart) {
		Log.d(TAG, "setConnectOnStart " + connectOnStart);
	}

	public void setMaxAutoSignInAttempts(int max) {
		Log.d(TAG, "setMaxAutoSignInAttempts " + max);
	}

	public void onStart(Activity act) {
		Log.d(TAG, "onStart");
		mActivity = act;
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		Log.d(TAG, "beginUserInitiatedSignIn");
		mActivity.startActivityForResult(new Intent("com.google.android.gms.games.SIGN_IN"), RC_SIGN_IN);
	}

	/**
	 * Only reports the current state to the listener; unlike the real helper, no client is
	 * reconnected.
	 */
	public void reconnectClient() {
		Log.d(TAG, "reconnectClient");
		notifyListener();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode != RC_SIGN_IN) return;
		Log.d(TAG, "onActivityResult " + requestCode + " " + responseCode);
		mGoogleApiClient.setConnected(responseCode == Activity.RESULT_OK);
		notifyListener();
	}

	private void notifyListener() {
		if (isSignedIn()) {
			mListener.onSignInSucceeded();
		} else {
			mListener.onSignInFailed();
		}
	}

	public void signOut() {
		Log.d(TAG, "signOut");
		mGoogleApiClient.setConnected(false);
	}

	public Dialog makeSimpleDialog(String text) {
		return new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}
}
