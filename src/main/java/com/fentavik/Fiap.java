/*
 * Sells and restores in-app items through the IabHelper kept in Base.mHelper. The constructor
 * starts billing setup, and its answer sets Base.iap_is_ok. Both android_pay and android_restore
 * check that flag before they call billing, so nothing reaches billing unless setup has reported
 * success. Base.mActivity must be set before a Fiap is built.
 */
package com.fentavik;

import java.util.List;

import com.fentavik.utils.IabHelper;

/**
 * Purchases through billing. An item's SKU is its goods id under SKU_PREFIX, so that a restore can
 * map an owned SKU back to its goods id. Every answer reaches the game through Base.
 */
public class Fiap {

	static final String SKU_PREFIX = "goods_";

	/** Goods id of the time-limited box that the offer dialog sells. */
	static final int TIME_BOX_ID = 10;

	public Fiap() {
		// Needs Base.mActivity to be set already, because the helper is built on it.
		Base.mHelper = new IabHelper(Base.mActivity);
		Base.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(boolean success) {
				// A false answer makes every later android_pay report 0 at once and makes
				// android_restore report nothing.
				Base.iap_is_ok = success;
			}
		});
	}

	/**
	 * Tells the game Base.pay(goodsID, 1) when paid, and Base.pay(goodsID, 0) when not or when
	 * billing is not set up.
	 */
	public void android_pay(final int goodsID) {
		if (!Base.iap_is_ok) {
			Base.pay(goodsID, 0);
			return;
		}
		// Goods id 3 is bought as SKU goods_3, the same form that android_restore parses back.
		Base.mHelper.launchPurchaseFlow(SKU_PREFIX + goodsID, new IabHelper.OnIabPurchaseFinishedListener() {

			@Override
			public void onIabPurchaseFinished(String sku, boolean paid) {
				Base.pay(goodsID, paid ? 1 : 0);
			}
		});
	}

	/**
	 * Reports each owned item to the game with Base.restorecallback(goodsID, 1).
	 */
	public void android_restore() {
		if (!Base.iap_is_ok)
			return;
		Base.mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

			@Override
			public void onQueryInventoryFinished(List<String> ownedSkus) {
				for (String sku : ownedSkus) {
					// SKUs without the prefix are skipped; goods_5 is reported as goods id 5.
					if (sku.startsWith(SKU_PREFIX))
						Base.restorecallback(Integer.parseInt(sku.substring(SKU_PREFIX.length())), 1);
				}
			}
		});
	}

	public void BuytimeBox() {
		// Takes the same setup check and the same report path as any other purchase.
		android_pay(TIME_BOX_ID);
	}

	public static void showMessage(String title, String msg) {
		Base.android_alert(title, msg);
	}
}
