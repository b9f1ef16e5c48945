/*
 * Sets up full-screen ads from four networks (AdColony, Greystripe, Millennial Media and MoPub)
 * and shows the first one that has an ad ready. initialize creates the shared delegate before the
 * create methods, because each of them registers it with its SDK; all state is static.
 * showInterstitialAd runs on the UI thread. It first nudges Greystripe, Millennial and MoPub to
 * fetch if they are empty, then tries AdColony, Greystripe, Millennial and MoPub in that order,
 * stopping at the first that displays. AdColony setup also decides the tablet flag that the banner
 * id depends on.
 */
package com.jalmetro;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialAdManager extends Activity implements GSAdListener, AdColonyV4VCListener, 
																MoPubInterstitial.InterstitialAdListener, RequestListener {
	private static GSFullscreenAd m_greystripeInterstitial = null;
	private static MMInterstitial m_millennialInterstitial = null;
	private static MoPubInterstitial m_moPubInterstitial = null;
	private static AdColonyVideoAd m_adColonyInterstitial = null;
	private static Activity m_activity = null;
	/**
	 * The single listener instance, passed to every SDK by the create methods.
	 */
	private static InterstitialAdManager m_adDelegate = null;
	private static boolean m_isMillennialReady = false;
	private static boolean m_isGreystripeReady = false;
	/**
	 * Stays true unless createAdcolony finds a non-tablet device; read by
	 * BannerAdManager.getMopubId.
	 */
	private static Boolean m_isTablet = true;



	
	public static void initialize(Activity p_activity) {
		if (m_adDelegate == null)
		{
			m_adDelegate = new InterstitialAdManager();
		}
		m_activity = p_activity;
		// Portrait is requested for every device here; createAdcolony requests it again on phones.
		m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Each create call registers m_adDelegate, so it must already be set above.
		createAdcolony();
		createGreyStripe();
		createMillennial();
		createMOpub();
		
	}
    
	public static void showInterstitialAd()
	{
		m_activity.runOnUiThread(new Runnable() {
	         public void run() {
	        	 // Results unused: these calls start a fetch for any network with no ad yet, ahead
	        	 // of the show attempts below.
	        	 isGreyStripeFetchReady();
	    		 isMillenialFetchReady();
	    		 isMopubReady();
	    		 // Falls through in order, e.g. if AdColony is not ready but Greystripe is,
	    		 // Greystripe displays and Millennial and MoPub are never checked.
	    		 if (!showAdCollony())
	    		 {
		    		 if(!showGreyStripe())
		    		 {
			    		 if(!showMillenial())
			    		 {
				    	     if(!showMobubAds())
				    		 {
				    	    	 S6Utils.log("No available Interstitial ad to show");
				    		 }
			    		 }
		    		 }
	    		 }
	         }
	    });
	}
	
	
	static public InterstitialAdManager getRef()
	{
	       return m_adDelegate;
	}
	
	/*			AdColony           */
	public static void createAdcolony()
	{
		AdColony.configure(m_activity, "1.0", Config_Android.kADDCOLONY_APP_ID,Config_Android.kADDCOLONY_ZONE_ID);
	    AdColony.addV4VCListener(m_adDelegate); 
		// Phones get portrait and clear the tablet flag; tablets keep the default true.
		if(!AdColony.isTablet())
		{
			m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			m_isTablet = false;
		}
		m_adColonyInterstitial = new AdColonyVideoAd(Config_Android.kADDCOLONY_ZONE_ID);

	}
	
	public static void createGreyStripe()
	{
		 m_greystripeInterstitial = new GSFullscreenAd(m_activity);
	     m_greystripeInterstitial.addListener(m_adDelegate);
		
	        // Fetches only when no ad is cached; otherwise records it as ready.
	        if (!m_greystripeInterstitial.isAdReady()) {
	            m_greystripeInterstitial.fetch();
	        }
	        else
	        {
	        	m_isGreystripeReady = true;
	        }
	}

	public static void createMillennial()
	{
		// No fetch happens here; the first Millennial fetch comes from isMillenialFetchReady on
		// the first show attempt.
		MMSDK.initialize(m_activity);
		m_millennialInterstitial = new MMInterstitial(m_activity);
		MMRequest mmRequest = new MMRequest();
		m_millennialInterstitial.setMMRequest(mmRequest);
		m_millennialInterstitial.setApid(Config_Android.kMILLENNIAL_INTERSTITIAL_APP_ID);
		m_millennialInterstitial.setListener(m_adDelegate);
	}

	@Override
	public void requestCompleted(MMAd ad) {
	
		
	}
	@Override
	public void requestFailed(MMAd ad, MMException exception) {
		
		
	}
	
	@Override
	public void MMAdOverlayClosed(MMAd ad) {
		
		
	}
	
	@Override
	public void MMAdOverlayLaunched(MMAd ad) {
		
		
	}
	
	@Override
	public void MMAdRequestIsCaching(MMAd ad) {
		
		
	}
	
	@Override
	public void onSingleTap(MMAd ad) {
		
		
	}
	
	public static void createMOpub()
	{
		
		m_moPubInterstitial = new MoPubInterstitial(m_activity, Config_Android.kMOPUB_INTERSTITIAL_ID);
		m_moPubInterstitial.setInterstitialAdListener(m_adDelegate);
		// Starts loading at once, so an ad may be ready by the first show.
		m_moPubInterstitial.load();

	}


	/**
	 * Returns true only when an ad is cached; otherwise it clears the ready flag, starts a fetch
	 * and returns false.
	 */
	public static boolean isGreyStripeFetchReady(){
		boolean fetch_ready = false;
        if (!m_greystripeInterstitial.isAdReady()) {
        	m_isGreystripeReady = false;
            m_greystripeInterstitial.fetch();
        }
        else
        {
        	fetch_ready = true;
        }
        
		return fetch_ready;
	}
	
	public static boolean isMillenialFetchReady(){
		boolean fetch_ready = false;
		if (!m_millennialInterstitial.isAdAvailable() && (m_millennialInterstitial != null))
		{
			// Each fetch is given a new MMRequest.
			MMRequest mmRequest = new MMRequest();
			m_millennialInterstitial.setMMRequest(mmRequest);

			m_millennialInterstitial.fetch();
		}
		else
		{
			fetch_ready = true;
		}
		return fetch_ready;
	}
	
	public static boolean isMopubReady()
	{
		boolean fetch_ready = false;
		
		// Starts a load when nothing is ready; returns true only if an ad is ready.
		if(!m_moPubInterstitial.isReady())
		{
			m_moPubInterstitial.load();
		}
		else
		{
			fetch_ready = true;
		}
		
		return fetch_ready;
	}
	
	/**
	 * Returns true only when an ad was shown, which lets showInterstitialAd stop at this network.
	 */
	public static boolean showAdCollony()
	{
		boolean show = false;
		if (m_adColonyInterstitial.isReady())
		{
	        Log.i("Play Ad", "Play Ad AdColony");
	        m_adColonyInterstitial.show();
	        show = true;
	        S6Utils.log("InterstitialAd Show AdColony");
		}
		return show;
	}
	
	public static boolean showGreyStripe()
	{
		boolean show = false;
		if (m_greystripeInterstitial.isAdReady()) {
	        // Display the ad to the user.
	        Log.i("Play Ad", "Play Ad Greystripe");
           m_greystripeInterstitial.display();
           show = true;
           S6Utils.log("InterstitialAd Show Greystripe");
        }
		return show;
	}
	
	public static boolean showMillenial()
	{
		boolean show = false;
		// No refetch here; isMillenialFetchReady does that before this runs.
		if (m_millennialInterstitial.isAdAvailable())
		{
			m_millennialInterstitial.display();
			show = true;
		}
		return show;
	}
	
	public static boolean showMobubAds()
	{
		boolean show = false;
		if(m_moPubInterstitial.isReady())
		{
			m_moPubInterstitial.show();
			show = true;
		}
		else
		{
			// Unlike the other show methods, this starts a load when not ready, so a later call
			// may succeed.
			m_moPubInterstitial.load();

		}
		return show;
	}
	
	
	/**
	 * This and the two Greystripe callbacks below keep m_isGreystripeReady in step with fetch
	 * results.
	 */
	public void onAdDismissal(GSAd ad) {
		m_isGreystripeReady = false;
         Log.i("Greystripe Interstitial", "GS Greystripe onAdDismissal");
     }

    public void onFailedToFetchAd(GSAd ad, GSAdErrorCode error) {
        Log.i("Greystripe Interstitial", "GS Greystripe Failed to fetch ad. Error code: " + error.name());
        
        m_isGreystripeReady = false;

    }

    public void onFetchedAd(GSAd ad) {
    	
        Log.i("Greystripe Interstitial", "GS Greystripe onFetchedAd: " + ad);
        m_isGreystripeReady = true;
        
    }

	@Override
	public void onAdClickthrough(GSAd ad) {
		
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
	
	public static MoPubInterstitial getMopubAd()
	{
		return m_moPubInterstitial;
	}
	
	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {

		
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {

		
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		
		if (!m_moPubInterstitial.isReady())
		{
			showInterstitialAd();
		}
		
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		
	}



	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		
		
	}
	/**
	 * Pauses and resumes AdColony along with this activity's lifecycle; resume passes the stored
	 * activity, not this.
	 */
	@Override 
	protected void onPause() { 
	   super.onPause(); 
	    AdColony.pause();    
	} 
	
	@Override 
	protected void onResume() { 
		 super.onResume();    
		AdColony.resume(m_activity);  
	} 
	
	static public Boolean getIsTablet()
	{
		return m_isTablet;
	}


}
