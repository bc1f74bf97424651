/*
 * Stand-in for the in-app billing helper; no store is reached. Setup succeeds; the inventory holds
 * what was bought and not consumed. The purchase screen answers through handleActivityResult:
 * RESULT_OK pays for the pending SKU, anything else leaves it unpaid.
 */
package com.me.InAppPurchase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
	private static final String TAG = "IabHelper";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private final Inventory mInventory = new Inventory();
	private int mRequestCode = -1;
	private String mPurchasingSku;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
		Log.d(TAG, "IabHelper " + base64PublicKey);
	}

	public void enableDebugLogging(boolean enable) {
		Log.d(TAG, "enableDebugLogging " + enable);
	}

	/**
	 * The listener runs at once on the calling thread with success; the real helper reports setup
	 * only after binding to the billing service.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		Log.d(TAG, "startSetup");
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Log.d(TAG, "queryInventoryAsync " + mInventory.getAllOwnedSkus());
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), mInventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		Log.d(TAG, "launchPurchaseFlow " + sku + " " + requestCode);
		mPurchasingSku = sku;
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		act.startActivityForResult(new Intent("com.me.InAppPurchase.PURCHASE").putExtra("sku", sku), requestCode);
	}

	/**
	 * Any result other than RESULT_OK reports response 1 with no purchase, whereas the real helper
	 * uses its own negative code for a cancel and verifies the returned purchase data.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		Log.d(TAG, "handleActivityResult " + requestCode + " " + resultCode);
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		if (resultCode == Activity.RESULT_OK) {
			Purchase purchase = new Purchase(mPurchasingSku);
			mInventory.addPurchase(purchase);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Unpaid"), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		Log.d(TAG, "consumeAsync " + purchase);
		boolean owned = mInventory.erasePurchase(purchase);
		listener.onConsumeFinished(purchase, owned
				? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Not owned"));
	}

	public void dispose() {
		Log.d(TAG, "dispose");
	}
}
