/*
 * Stand-in for the ad service (not rebuilt): a banner is a plain grey box of its size that says
 * "Ad"; destroy() empties it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
	}

	/**
	 * The id is ignored here; the real AdView keeps it for its ad requests.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void destroy() {
		setText("");
		setBackgroundColor(Color.TRANSPARENT);
	}
}
