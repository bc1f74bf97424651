/*
 * Stand-in for the billing helper's purchase record: the SKU that was paid for.
 */
package com.me.InAppPurchase.util;

public class Purchase {
	private final String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + mSku;
	}
}
