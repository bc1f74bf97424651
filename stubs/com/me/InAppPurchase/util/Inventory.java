/*
 * Stand-in for the billing helper's inventory: the purchases owned and not yet consumed.
 */
package com.me.InAppPurchase.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new LinkedHashMap<String, Purchase>();

	public List<String> getAllOwnedSkus() {
		return new ArrayList<String>(mPurchaseMap.keySet());
	}

	void addPurchase(Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
	}

	boolean erasePurchase(Purchase purchase) {
		return purchase != null && mPurchaseMap.remove(purchase.getSku(), purchase);
	}
}
