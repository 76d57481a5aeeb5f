/*
 * Forwards purchase, restore and picture-saving requests to Base. Base.iap must already exist,
 * which means a Base has been constructed; c2d_sharepic does nothing.
 */
package com.fentavik;

import android.util.Log;

public class Fentavik {

	public static void c2d_buy(int goodsID)
	{
		Log.e("go android pay", "pay index is->" + goodsID);
		Base.iap.android_pay(goodsID);
	}

	public static void c2d_sharepic(int sharenum)
	{

	}

	public static void c2d_savePhotoablum(final int pic_id)
	{
		
		Base.android_savepic(pic_id);
		
	}

	public static void c2d_restore_purchase()
	{
		Log.e("go android pay", "c2d_restore_purchase");
		Base.iap.android_restore();
	}

}
