package galrinor.android.pp;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.adwhirl.AdWhirlLayout;
import com.greystripe.android.sdk.BannerListener;
import com.greystripe.android.sdk.BannerView;

/**
 * AdWhirl leverages a handler for every ad network it supports. The handler
 * points to an AdWhirlLayout, and the AdWhirlLayout points to the
 * adWhirlManager, which then processes whatever information AdWhirl sends.
 */
class AdWhirlGreystripeBannerHandler implements AdWhirlLayout.AdWhirlInterface, BannerListener {
	private final AdWhirlLayout myAdWhirlLayout;
	private final BannerView myBannerView;

	/**
	 * Creates the Greystripe banner and registers this handler as its
	 * listener.
	 */
	public AdWhirlGreystripeBannerHandler(AdWhirlLayout adWhirlLayout, Activity activity) {
		myAdWhirlLayout = adWhirlLayout;

		myBannerView = new BannerView(activity);
		// Without this registration neither onReceivedAd nor onFailedToReceiveAd is called on this
		// handler.
		myBannerView.addListener(this);
	}

	/**
	 * Gets a new ad for greystripe.
	 */
	public void greystripeBanner() {
		// request a new banner, then apply the configured background colour
		myBannerView.refresh();
		// Color.rgb expects each component in 0-255 and sets alpha to 255, so (255, 255, 255)
		// gives opaque white.
		int bgColor = Color.rgb(myAdWhirlLayout.extra.bgRed, myAdWhirlLayout.extra.bgGreen, myAdWhirlLayout.extra.bgBlue);
		myBannerView.setBackgroundColor(bgColor);

	}

	/**
	 * Just a debug method to make sure we are all hooked up correctly.
	 * 
	 * @see com.adwhirl.AdWhirlLayout.AdWhirlInterface#adWhirlGeneric()
	 */
	public void adWhirlGeneric() {
		Log.d("AdWhirl SDK", "AdWhirlGreystripeBannerHandler.adWhirlGeneric");
	}

	/**
	 * No ad was received, so AdWhirl rolls over to the next network.
	 */
	public void onFailedToReceiveAd(BannerView bannerView) {
		Log.d("AdWhirl SDK", "Greystripe failure");
	 	// The failure path only rolls over; it schedules no rotation of its own.
	 	myAdWhirlLayout.rollover();
	}

	/**
	 * We got a new ad from provider, so we alert the AdWhirlManager to reset
	 * itself and also send it the corresponding greystripe view. After that we
	 * schedule the next rotation.
	 */
	public void onReceivedAd(BannerView bannerView) {
		Log.d("AdWhirl SDK", "Greystripe success");
		// The rollover state is reset before the view is shown, so a later failure starts again
		// from the first network.
		myAdWhirlLayout.adWhirlManager.resetRollover();
		// The banner view is handed to the layout through its handler, not added here directly.
		myAdWhirlLayout.handler.post(new AdWhirlLayout.ViewAdRunnable(myAdWhirlLayout, myBannerView));
		// Only a received ad schedules the next rotation.
		myAdWhirlLayout.rotateThreadedDelayed();

	}
}
