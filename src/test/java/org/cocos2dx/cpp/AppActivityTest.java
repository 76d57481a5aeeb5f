/*
 * Checks that building the activity points Base at it, creates billing and ads, and leaves billing
 * setup succeeded.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fentavik.Base;
import com.fentavik.Fad;
import com.fentavik.GameTest;

public class AppActivityTest extends GameTest {

	@Test
	public void startWiresBaseAndHandsTheLifecycleToFad() {
		assertSame(activity, Base.mActivity);
		assertNotNull(Base.iap);
		assertNotNull(Base.ad);
		assertTrue(Base.iap_is_ok);
		// Fad's Create made the interstitial and its Resume loaded it.
		assertTrue(Fad.mInterstitialAd.isLoaded());
	}
}
