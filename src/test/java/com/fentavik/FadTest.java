package com.fentavik;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public class FadTest extends GameTest {

	@Test
	public void resumeShowsLoadedInterstitial() {
		assertEquals(0, ShadowToast.shownToastCount());
		// No toast right after setup; a pause and then a resume show the interstitial that has
		// loaded by then.
		game.pause().resume();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void interstitialShowsWhenLoadedElseLoads() {
		// The three calls show the loaded ad, then find it used up and only start a load, then
		// show that new load: 1, 1 and 2 toasts.
		Base.ad.and_ShowInterstitialAd();
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
		Base.ad.and_ShowInterstitialAd();
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
		Base.ad.and_ShowInterstitialAd();
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void bannerShowsAndHides() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 is the GL view that Cocos2dxActivity sets, so the banner is child 1.
		View banner = content.getChildAt(1);
		assertEquals(AdView.class, banner.getClass());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		Base.ad.and_showAd();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Message 1 on Fad.adHandler hides the banner again.
		Fad.adHandler.sendEmptyMessage(1);
		idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}
}
