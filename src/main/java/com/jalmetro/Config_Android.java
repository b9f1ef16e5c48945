/*
 * Constants holding the ad-network identifiers that the manager classes read: MoPub banner ids for
 * phones and tablets, the MoPub interstitial id, the AdColony app and zone ids, and the Millennial
 * Media interstitial apid.
 */
package com.jalmetro;

public final class Config_Android {
	public static final Boolean Sample = false;
	
	// Android NOOK EAN
	static public final String kNOOK_EAN = "YOUR_NOOK_EAN";
	
	// Mopub
	static public final String kMOPUB_BANNER_ID = "YOUR_MOPUB_BANNER_ID";;
	/**
	 * Returned by BannerAdManager.getMopubId when InterstitialAdManager reports a tablet.
	 */
	static public final String kMOPUB_BANNER_ID_TAB = "YOUR_MOPUB_BANNER_ID";;
	static public final String kMOPUB_INTERSTITIAL_ID = "YOUR_MOPUB_INTERSTITIAL_ID";
	
	// Adcolony
	static public final String kADDCOLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
	/**
	 * Used both to configure AdColony and to build its video ad, so one value serves both.
	 */
	static public final String kADDCOLONY_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	
	
	// Millennial Media
    static public final String kMILLENNIAL_BANNER_APP_ID = "YOUR_MILLENNIAL_BANNER_APID";
    static public final String kMILLENNIAL_INTERSTITIAL_APP_ID = "YOUR_MILLENNIAL_INTERSTITIAL_APID";
    
    // Greystripe
    static public final String kGREYSTRIPE_ID = "YOUR_GREYSTRIPE_ID";
    
    
	// Admob
    static public final String kADMOB_ID = "YOUR_ADMOB_ID";



}
