/*
 * Builds one MoPub banner view, sized 320x50 dp converted to pixels, and places it in the
 * activity's content FrameLayout, then moves, shows or hides it on request. All state is static.
 * initialize creates the view, its layout params and the layout reference, and every later
 * positioning and visibility method reuses them on the UI thread, so initialize must come first.
 * The chosen side is mirrored into AdManager and read back on initialize. One delegate instance
 * receives the MoPub banner callbacks and requests a new banner when one fails.
 */
package com.jalmetro;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSMobileBannerAdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.moxygames.pp.PP;

public class BannerAdManager extends Activity implements GSAdListener, MoPubView.BannerAdListener {
	private static MoPubView m_mopubView = null;
	private static GSMobileBannerAdView m_greystripeBannerAd = null;
	private static Activity m_activity = null;
	/**
	 * Created on the first initialize and registered as the MoPub banner listener.
	 */
	private static BannerAdManager m_adDelegate = null;
	private static FrameLayout.LayoutParams m_bannerParam  = null;
	private static FrameLayout m_appLayout = null;
	private static Boolean m_isBottom = false;
	/**
	 * Banner width in pixels, set in initialize: 320 dp times density, e.g. 320 * 2.0 = 640.
	 */
	public static float m_width = 0;
	/**
	 * Banner height in pixels: 50 dp times density, e.g. 50 * 1.5 = 75.
	 */
	public static float m_height = 0;
	public FrameLayout getFrameLayout()
	{
		return m_appLayout;
	}
	
	public MoPubView getMopubViews()
	{
		return m_mopubView;
	}
	


	public static void initialize(Activity p_activity) {
		if (m_adDelegate == null)
		{
			m_adDelegate = new BannerAdManager();
		}
		m_activity = p_activity;
        // Density is read from PP.getActivity(), not from p_activity.
        DisplayMetrics metrics = PP.getActivity().getResources().getDisplayMetrics();
        float density = metrics.density;
        // The int cast truncates, e.g. 320 * 1.33 = 425.6 gives 425.
        m_width = (int) (getSize(true) * density);
        m_height = (int) (getSize(false) * density);
            
        
		m_mopubView = new MoPubView(m_activity);          
		m_bannerParam = new FrameLayout.LayoutParams((int) m_width, (int) m_height);
		m_mopubView.setAdUnitId(getMopubId()); 
		m_mopubView.setBannerAdListener(m_adDelegate);
		m_mopubView.loadAd();
        // android.R.id.content is the activity's root FrameLayout, so the gravity in the params
        // decides where the banner sits.
        m_appLayout = (FrameLayout) m_activity.findViewById(android.R.id.content);

        // The two gravity flags share no bits, so adding them equals OR-ing them.
        m_bannerParam.gravity = Gravity.CENTER_HORIZONTAL+Gravity.TOP;
        m_appLayout.addView(m_mopubView,m_bannerParam);
        // Restores the last side recorded in AdManager; the default false puts the banner at the
        // top.
        if( AdManager.getPos())
        {

        	setBannerPositionBottom("0.0");
        
        }
        else
        {
        	setBannerPositionTop("0.0");
        }
        

	}
	
    public void addgreystripeView(GSMobileBannerAdView greystripeAdView) {
    }
	
	/**
	 * Always places the banner at the top with zero margin, whatever p_ holds.
	 */
	public static void setBannerPositionTop(String p_)
	{
		m_isBottom = false;
		AdManager.BannerPOs(m_isBottom);
		setBannerPositionTopWithPadding("0.0");

	}
	
	public static void setBannerPositionBottom(String p_)
	{
		m_isBottom = true;
		AdManager.BannerPOs(m_isBottom);
		setBannerPositionBottomWithPadding("0.0");

	}
	
	/**
	 * padding is a decimal pixel string, e.g. "12.5" gives topMargin 12. Float.parseFloat throws
	 * NumberFormatException on non-numeric text, after the flags are set and the first runnable is
	 * posted.
	 */
	public static void setBannerPositionTopWithPadding(String padding)
	{
		m_isBottom = false;
		AdManager.BannerPOs(m_isBottom);
		PP.getActivity().runOnUiThread(new Runnable() {
	         public void run() 
	         {
	    	     if (m_activity == null)
	    	     {
	    	    	 m_activity = PP.getActivity();
	    	     }
	    	    
	    	     
	         }
	    });
		
		// Parsed before the runnable and held final so the anonymous class can capture it.
		final float paddingTop = Float.parseFloat(padding);
		PP.getActivity().runOnUiThread(new Runnable() {
	         public void run() {
	        	 m_activity = PP.getActivity();
	        	 
	        	 // banner sits in the content FrameLayout
	        	 
	        	 m_bannerParam.gravity = Gravity.CENTER_HORIZONTAL+Gravity.TOP;
	    	     m_bannerParam.width = (int) m_width;
	    	     m_bannerParam.height =(int) m_height;
	    	     m_bannerParam.topMargin = (int)paddingTop;

	    	     // Needs m_appLayout, m_mopubView and m_bannerParam from initialize. It is posted
	    	     // to the UI thread because views may only be relaid out there.
	    	     m_appLayout.updateViewLayout(m_mopubView,m_bannerParam);
	    	     m_mopubView.refreshDrawableState();
	         }
	    });
	}
	
	/**
	 * Same steps as the top variant, but with BOTTOM gravity and bottomMargin.
	 */
	public static void setBannerPositionBottomWithPadding(String padding)
	{
		m_isBottom = true;
		AdManager.BannerPOs(m_isBottom);
		PP.getActivity().runOnUiThread(new Runnable() {
	         public void run() 
	         {
	    	     if (m_activity == null)
	    	     {
	    	    	 m_activity = PP.getActivity();
	    	     }
	    	    
	    	     
	         }
	    });
		
		final float paddingBottom = Float.parseFloat(padding);
		PP.getActivity().runOnUiThread(new Runnable() {
	         public void run() {
	        	 
	        	 m_bannerParam.gravity = Gravity.CENTER_HORIZONTAL+Gravity.BOTTOM;       
	        	 m_bannerParam.width = (int) m_width;
	        	 m_bannerParam.height =(int) m_height;
	        	 m_bannerParam.bottomMargin = (int)paddingBottom;
	        	 
	        	 m_appLayout.updateViewLayout(m_mopubView,m_bannerParam);
        	     m_mopubView.refreshDrawableState();
	         }
	    });
	}
	
	public static void showBannerAds(String p)
	{
		PP.getActivity().runOnUiThread(new Runnable() {
	         public void run() {
				if (m_activity == null)
			     {
			    	 m_activity = PP.getActivity();
			     }
				
	         }
	    });
		
    	// Both runnables go to the same UI-thread queue, so they run in the order posted.
    	PP.getActivity().runOnUiThread(new Runnable() {
	         public void run() {
	        		m_mopubView.setVisibility(View.VISIBLE);
	         }
	    });
	}
	
	public static void hideBannerAds(String p)
	{
		PP.getActivity().runOnUiThread(new Runnable() {
	         public void run() {
				if (m_activity == null)
			     {
			    	 m_activity = PP.getActivity();
			     }
				
	         }
	    });
		PP.getActivity().runOnUiThread(new Runnable() {
	         public void run() {
		        	 // INVISIBLE keeps the banner's space in the layout, unlike GONE.
		        	 m_mopubView.setVisibility(View.INVISIBLE);
	         }
	    });
	}
	
    public static void refreshGreystripeAd() {
    	PP.getActivity().runOnUiThread(new Runnable() {
	         public void run() {
			         if (m_activity == null)
			         {
			        	 m_activity = PP.getActivity();
			         }
	         }
    	});

    	// Called directly on the calling thread, not posted to the UI thread.
    	m_greystripeBannerAd.refresh();
    }


    
	@Override
	public void onFailedToFetchAd(GSAd ad, GSAdErrorCode error) {
	    Log.i("GS Mopub", "GS Mopub: onFailedToFetchAd Error: " + error.name());
	}

	@Override
	public void onAdClickthrough(GSAd ad) {
		
	}

	@Override
	public void onAdDismissal(GSAd ad) {
		
	}

	@Override
	public void onFetchedAd(GSAd ad) {
		
		Log.i("GS Mopub", "GS Mopub: onFetchedAd");
		// Tells MoPub that the custom event loaded, then hands it the Greystripe view as the
		// banner content.
		m_mopubView.customEventDidLoadAd();
		m_mopubView.setAdContentView(m_greystripeBannerAd);
	}

	@Override
	public void onAdCollapse(GSAd ad) {
		
	}

	@Override
	public void onAdExpansion(GSAd ad) {
		
	}
	
	public static Activity getActivity()
	{
		return m_activity;
	}
	
	public static MoPubView getMopubView()
	{
		return m_mopubView;
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
	    S6Utils.log("SET BANNER AD POSITION TOP");
	}

	@Override
	public void onBannerFailed(final MoPubView banner, MoPubErrorCode errorCode) {
	    S6Utils.log("onBannerFailed");
	    // Requests another banner at once on every failure.
	    m_mopubView.loadAd();
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
	    S6Utils.log("SET BANNER AD POSITION TOP");
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
	    S6Utils.log("SET BANNER AD POSITION TOP");
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
	    S6Utils.log("SET BANNER AD POSITION TOP");
	}
	
	static public Boolean getIsBottom()
	{
		return m_isBottom;
	}
	
    /**
     * The tablet flag defaults to true until InterstitialAdManager's AdColony setup runs, so the
     * id picked depends on interstitial setup having run first.
     */
    public static String getMopubId()
    {
    	String id = Config_Android.kMOPUB_BANNER_ID;
    	
    	if(InterstitialAdManager.getIsTablet())
    	{
    		return Config_Android.kMOPUB_BANNER_ID_TAB;
    	}
    	return id;
    }
    
    /**
     * true gives the width, 320; false gives the height, 50; both are in dp.
     */
    public static float getSize(Boolean p)
    {
    	float size = 320.0f;
    	if (!p)
    	{
    		size = 50;
    	}
    	return size;
    }
}
