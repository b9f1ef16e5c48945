/*
 * Launches each splash activity through Play.launch, touches it or presses Back, and checks
 * whether it starts the game's main activity. The splash hands over from its own thread, so next
 * sleeps in real time and polls the next started intent instead of idling the looper.
 */
package galrinor.android.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Waits up to the given time for the splash's thread to start the next activity. */
	private static Intent next(Activity splash, long millis) throws InterruptedException {
		Intent intent = null;
		// The loop makes millis / 50 polls, so 1500 ms gives up to 30; it stops at the first
		// intent it finds.
		for (long i = 0; i < millis / 50 && intent == null; i++) {
			Thread.sleep(50);
			intent = shadowOf(splash).getNextStartedActivity();
		}
		return intent;
	}

	@Test
	public void theLauncherSplashOpensTheGameAtATouch() throws Exception {
		Activity splash = Play.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertTrue(splash instanceof SplashScreen);
		assertTrue(Play.shown(splash, R.id.splashContainer));

		// A touch must hand over to the game within 1.5 s, and the splash then finishes.
		Play.touch(splash, MotionEvent.ACTION_DOWN, 100, 100);

		Intent next = next(splash, 1500);
		assertNotNull(next);
		assertEquals(main.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void theSecondSplashOpensTheGameToo() throws Exception {
		Intent intent = new Intent().setClassName(app, mheadSplashScreen.class.getName());
		// A resolved intent shows that the second splash is declared as an activity.
		assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
		Activity splash = Play.launch(intent);
		assertTrue(Play.shown(splash, R.id.mheadsplashContainer));

		Play.touch(splash, MotionEvent.ACTION_DOWN, 100, 100);

		assertEquals(main.class.getName(), next(splash, 1500).getComponent().getClassName());
	}

	@Test
	public void backDuringTheSplashLeavesWithoutTheGame() throws Exception {
		Activity splash = Play.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Play.idle(500);

		assertTrue(splash.isFinishing());
		// Waiting up to 3 s finds no started intent, so Back has stopped the handover.
		assertNull(next(splash, 3000));
	}
}
