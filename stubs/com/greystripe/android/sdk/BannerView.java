/*
 * Stand-in for the Greystripe ad SDK, which no registry serves: a banner with
 * no ad network behind it.
 */
package com.greystripe.android.sdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class BannerView extends View {

	private final ArrayList<BannerListener> listeners = new ArrayList<BannerListener>();

	public BannerView(Context context) {
		super(context);
	}

	public void addListener(BannerListener listener) {
		listeners.add(listener);
	}

	/** Asks for a new banner: there is no ad network here, so no ad comes. */
	public void refresh() {
		for (BannerListener listener : listeners) {
			listener.onFailedToReceiveAd(this);
		}
	}
}
