/*
 * Stand-in for the billing service (not rebuilt): setup succeeds, and every purchase answers
 * unpaid and nothing is owned, unless a test's own call has put the SKU in paid.
 */
package com.fentavik.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import android.content.Context;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(boolean success);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(String sku, boolean paid);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(List<String> ownedSkus);
	}

	/** The SKUs that count as paid and owned; only tests add to it. */
	public static final Set<String> paid = new LinkedHashSet<String>();

	public IabHelper(Context context) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Answers true at once, before startSetup returns, whereas a real billing setup binds to
		// the service and answers later.
		listener.onIabSetupFinished(true);
	}

	public void launchPurchaseFlow(String sku, OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(sku, paid.contains(sku));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new ArrayList<String>(paid));
	}
}
