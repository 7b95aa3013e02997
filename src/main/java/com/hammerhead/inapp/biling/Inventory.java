/*
 * Holds verified owned purchases by SKU; an unknown SKU yields null.
 */
package com.hammerhead.inapp.biling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
