/*
 * Stand-in for the Greystripe ad SDK, which no registry serves.
 */
package com.greystripe.android.sdk;

public interface BannerListener {
	void onFailedToReceiveAd(BannerView bannerView);

	void onReceivedAd(BannerView bannerView);
}
