/*
 * Stand-in for the AdWhirl ad SDK, which no registry serves: the banner slot.
 * There is no ad server here, so nothing starts a rotation by itself; the slot
 * shows the view an ad network hands it, and a rotation asks the app's
 * interface for the next ad.
 */
package com.adwhirl;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {

	private static final long ROTATION_DELAY = 30 * 1000;

	/** The app's hook for the ads of the rotation. */
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	/** The background colour of the banners. */
	public static class Extra {
		public int bgRed, bgGreen, bgBlue;
	}

	/** Shows an ad network's view in the slot. */
	public static class ViewAdRunnable implements Runnable {
		private final AdWhirlLayout adWhirlLayout;
		private final View nextView;

		public ViewAdRunnable(AdWhirlLayout adWhirlLayout, View nextView) {
			this.adWhirlLayout = adWhirlLayout;
			this.nextView = nextView;
		}

		public void run() {
			adWhirlLayout.removeAllViews();
			adWhirlLayout.addView(nextView);
		}
	}

	public final Extra extra = new Extra();
	public final AdWhirlManager adWhirlManager = new AdWhirlManager();
	public final Handler handler = new Handler();
	public AdWhirlInterface adWhirlInterface;

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
	}

	/** The banners here keep their own size. */
	public void setMaxWidth(int width) {
	}

	public void setMaxHeight(int height) {
	}

	/** An ad network had no ad: there is no other network to roll over to. */
	public void rollover() {
		Log.d("AdWhirl SDK", "rollover: no other network");
	}

	/** Schedules the next rotation. */
	public void rotateThreadedDelayed() {
		handler.postDelayed(new Runnable() {
			public void run() {
				adWhirlInterface.adWhirlGeneric();
			}
		}, ROTATION_DELAY);
	}
}
