package com.fentavik;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;

import com.fentavik.utils.IabHelper;

public class FiapTest extends GameTest {

	@Test
	public void buyTellsTheGameUnpaidUntilBillingSaysPaid() {
		Fentavik.c2d_buy(3);
		// Only after goods_3 is marked paid does the same buy answer 1.
		IabHelper.paid.add("goods_3");
		Fentavik.c2d_buy(3);
		assertEquals("cpay 3 0\ncpay 3 1\n", nativeCalls());
	}

	@Test
	public void buyWithoutBillingSetUpTellsUnpaid() {
		IabHelper.paid.add("goods_3");
		// Turned off after setup, so the buy answers 0 at once and the restore prints nothing,
		// even though goods_3 is paid.
		Base.iap_is_ok = false;
		Fentavik.c2d_buy(3);
		Fentavik.c2d_restore_purchase();
		assertEquals("cpay 3 0\n", nativeCalls());
	}

	@Test
	public void restoreReportsEveryOwnedItem() {
		IabHelper.paid.add("goods_2");
		IabHelper.paid.add("goods_5");
		Fentavik.c2d_restore_purchase();
		assertEquals("restorePurchase 2 1\nrestorePurchase 5 1\n", nativeCalls());
	}

	@Test
	public void timeLimitedOfferBuysTheBoxOnOk() {
		Base.b_handler.sendEmptyMessage(9);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("cpay " + Fiap.TIME_BOX_ID + " 0\n", nativeCalls());
	}
}
