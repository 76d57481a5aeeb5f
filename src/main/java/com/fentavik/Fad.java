/*
 * Runs Google Mobile Ads banner and interstitial ads through the activity life-cycle callbacks.
 * Create builds the interstitial and adds a hidden banner to the content view, both through
 * Base.mActivity, which must already be set. The static adHandler toggles banner visibility by
 * message code. Resume and and_ShowInterstitialAd show a loaded interstitial or start loading one,
 * and Destroy and and_hideAd destroy the banner.
 */
package com.fentavik;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.cpp.AppActivity;

public class Fad implements AppActivity.LifeCycle {


	private String BANNER_AD_UNIT_ID="ca-app-pub-0000000000000000~0000000000";
	private String INTERSTITIAL_AD_UNIT_ID="ca-app-pub-0000000000000000/0000000000";
	
	

	public static InterstitialAd mInterstitialAd;

	/**
	 * This shared listener is attached each time a load is requested; it only logs when an ad
	 * finishes loading.
	 */
	static AdListener adListener =new AdListener(){

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();			
			Log.e("Banner Load finish","Banner Load finish");
		}
		
	};
	private static AdView adView;
	

	public Fad(){

	}
	
	LinearLayout.LayoutParams params;
	int height;


	@Override
	public void Create() {
		
		// 生成InterstitialAd对象，参数为activity对象
		mInterstitialAd = new InterstitialAd(Base.mActivity);
		mInterstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
		initAd();
	}
	
	private void initAd() {

		//初始化窗体
        WindowManager wm = Base.mActivity.getWindowManager();
        height = wm.getDefaultDisplay().getHeight();
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		adView = new AdView(Base.mActivity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		
		adView.setBottom(80); 
		// Places the banner's top at 59/64 of the display height, for example 1180 px on a 1280 px
		// display.
		adView.setY(height * 59 / 64.0F);
		
		Base.mActivity.addContentView(adView, params);
		// Stays hidden until adHandler receives code 0.
		adView.setVisibility(View.INVISIBLE);
		

	}

	@Override
	public void Start() {

	}

	@Override
	public void Resume() {

		// Each resume shows a loaded interstitial, else starts loading one.
		showInterstitial();

		
	}

	@Override
	public void Pause() {

	}

	@Override
	public void Restart() {

	}

	@Override
	public void Stop() {

	}

	@Override
	public void Destroy() {
		if (adView != null)
			adView.destroy();
	}

	@Override
	public void ActivityResult(int Request, int Result, Intent Data) {

	}


	/**
	 * Code 0 shows the banner, 1 hides it and other codes do nothing. adView must already exist,
	 * so messages belong after initAd.
	 */
	public static Handler adHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adView.setVisibility(View.VISIBLE);
				break;
			case 1:
				adView.setVisibility(View.INVISIBLE);
				break;
			}
		}
	};

	public void and_showAd() {
		showBanner();
	}

	public void and_hideAd() {

		// Destroys the banner on the UI thread instead of hiding it; the view stays in the layout
		// and the field keeps its reference.
		Base.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null)
					adView.destroy();
			}
		});

	}

	
	
	private static void showBanner() {
		adHandler.sendEmptyMessage(0);
	}
	

	
	
	public void and_ShowInterstitialAd() {
		showInterstitial();

		
	}
	
	private static void showInterstitial() {

		Base.mActivity.runOnUiThread(new Runnable() {
	        public void run() {
	        // 根据InterstitialAd对象，判断是否准备好了插页广告
				if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();

				} else {
					requestNewInterstitial();
					mInterstitialAd.setAdListener(adListener);
				}
	            
	        }
		});
		
		
	}
	
	
	private static void requestNewInterstitial() {


		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

	}

	public void and_showTV()
	{
	}

}
