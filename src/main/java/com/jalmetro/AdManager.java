/*
 * Static entry point the app calls to set up and drive ads, forwarding each call to
 * BannerAdManager or InterstitialAdManager. initialize must run first, since startAdManager posts
 * to the activity it stores. Both setup paths run on the UI thread, and m_switch makes
 * interstitial setup happen once.
 */
package com.jalmetro;

import android.app.Activity;

public class AdManager extends Activity {
	private static Activity m_appActivity = null;
	/**
	 * True until interstitial setup has run; tested and cleared on the UI thread, so the two
	 * posted runnables cannot both set up interstitials.
	 */
	private static Boolean m_switch = true;
	/**
	 * Banner side, true meaning bottom; BannerAdManager writes it through BannerPOs and reads it
	 * through getPos when it builds the banner.
	 */
	private static Boolean m_BannerPos = false;
	
	public static void initialize(Activity p_activity) {
		m_appActivity = p_activity;
		S6Utils.log("Android AdManager Initialized " + m_appActivity);
		m_appActivity.runOnUiThread(new Runnable() {
	         public void run() {
	    	     if (m_switch)
	    	     {
	    	    	 m_switch = false;
	    	    	 // Interstitial setup comes before the banner here, so the banner sees the
	    	    	 // tablet flag that AdColony setup decides.
	    	    	 InterstitialAdManager.initialize(m_appActivity);
	    	     }
	    	     
	    	     // Unlike interstitial setup, this runs on every initialize call.
	    	     BannerAdManager.initialize(m_appActivity);
	         }
	    });
	}
	
	public static void startAdManager(String p_)
	{
		m_appActivity.runOnUiThread(new Runnable() {
	         public void run() {
	    	     if (m_switch)
	    	     {
	    	    	 m_switch = false;
	    	    	 InterstitialAdManager.initialize(m_appActivity);
	    	     }
	         }
	    });
	}
	
	public static void setBannerPositionTop(String p)
	{
		BannerAdManager.setBannerPositionTop(p);
	}
	
	public static void setBannerPositionBottom(String p)
	{
		BannerAdManager.setBannerPositionBottom(p);
	}
	
	
	public static void showInterstitialAd(String p)
	{
		InterstitialAdManager.showInterstitialAd();
	}
	
	public static void showBannerAds(String p)
	{
		BannerAdManager.showBannerAds(p);

	}
	
	public static void hideBannerAds(String p)
	{
		BannerAdManager.hideBannerAds(p);

	}
	
	public static void BannerPOs(Boolean p)
	{
		m_BannerPos = p;
	}
	
	public static Boolean getPos()
	{
		return m_BannerPos;
	}


}
