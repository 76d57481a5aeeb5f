package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.fentavik.Base;
import com.fentavik.GameTest;

public class AppActivityTest extends GameTest {

	@Test
	public void startWiresBaseAndHandsTheLifecycleToFad() {
		assertSame(activity, Base.mActivity);
		assertNotNull(Base.iap);
		assertNotNull(Base.ad);
		assertTrue(Base.iap_is_ok);
		// Fad's Create loaded an interstitial and its Resume showed it.
		assertTrue(ShadowToast.showedToast("Interstitial ad"));
	}
}
