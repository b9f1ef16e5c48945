/*
 * Animation listener that, once an animation finishes, posts a SwapViews runnable built from the
 * stored flag and three view groups onto rLayout1.
 */
package galrinor.android.pp;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class DisplayNextView implements Animation.AnimationListener {

	ViewGroup rLayout1, image1, image2;
	private boolean mCurrentView;

	public DisplayNextView(boolean currentView, ViewGroup rLayout1, ViewGroup image1, ViewGroup image2) {
		mCurrentView = currentView;
		this.rLayout1 = rLayout1;
		this.image1 = image1;
		this.image2 = image2;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// Posting queues the swap on the UI thread to run after this callback returns, instead of
		// running it inside the animation callback.
		rLayout1.post(new SwapViews(mCurrentView, rLayout1, image1, image2));
		
	}

	public void onAnimationRepeat(Animation animation) {
	}

}
