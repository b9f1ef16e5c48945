/*
 * Opens level 1's first zit as each type and checks the gestures that pop it and those that cost a
 * try. open writes progress, starts the game and picks the zit at Play.ZIT. The tries start at 6
 * and the state at 0, as the asserts show, and a mistake costs one try. assertPopped checks the
 * shared ending: the star and its sound, the count of 1/4, and the slot saved as FINISHED.
 */
package galrinor.android.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopTest {

	@Before
	public void setUp() {
		Play.host();
	}

	/** Opens the first zit of level 1, of the given type. */
	private static PimpleView open(int type) {
		Play.progress(1, 4, 0, 0, type, Play.WHITEHEAD, Play.PIMPLE, Play.SCAB);
		main game = Play.play();
		return Play.pick(game, Play.ZIT[0], Play.ZIT[1]);
	}

	private static main game(PimpleView zit) {
		return (main) zit.getContext();
	}

	/** Swipes a scab from inside its hit box, whatever is left of it. */
	private static void peel(PimpleView zit) {
		// The test treats (200, 260), swiped 20 pixels right, as inside the scab's hit box at
		// every stage of peeling.
		Play.swipe(game(zit), 200, 260, 20, 0);
	}

	/** The wall-clock milliseconds that the steps hold the main thread. */
	private static long heldFor(Runnable steps) {
		long start = System.nanoTime();
		steps.run();
		return (System.nanoTime() - start) / 1000000;
	}

	private static void assertPopped(PimpleView zit) {
		main game = game(zit);
		assertTrue(Play.shown(game, R.id.goodstar));
		assertTrue(Play.played(R.raw.sfx_star));
		Play.idle(300);
		assertTrue(Play.shown(game, R.id.good));
		Play.idle(1500);
		assertFalse(Play.shown(game, R.id.goodstar));
		assertEquals("1/4 Zits Popped", Play.text(game, R.id.zitcount));
		// The default of 0 is BLACKHEAD, not FINISHED, so a missing key fails the check.
		assertEquals(Play.FINISHED, Play.saved().getInt("pimp1type", 0));
	}

	@Test
	public void aBlackheadIsScratchedOpenThenSqueezedOut() {
		PimpleView zit = open(Play.BLACKHEAD);
		main game = game(zit);

		// The swipe scratches the blackhead open (blackhead02), and four squeezes then take it to
		// blackhead06.
		Play.swipe(game, 180, 200, 20, 0);
		assertEquals(R.drawable.blackhead02, Play.picture(zit.getImage()));
		for (int i = 0; i < 4; i++) {
			Play.squeeze(game, 130, 150, 240, 280);
		}

		assertEquals(R.drawable.blackhead06, Play.picture(zit.getImage()));
		assertPopped(zit);
		game.findViewById(R.id.zoom_button).performClick();
		assertTrue(Play.shown(game, R.id.facecontainer));
		assertFalse(zit.isShown());
	}

	@Test
	public void aPimpleIsSqueezedOutClearOfItsHead() {
		PimpleView zit = open(Play.PIMPLE);
		main game = game(zit);
		// a squeeze that loses a finger goes on with the other
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The second finger lifts before the move, so the move and the lift go on with one finger.
		Play.touch(game, MotionEvent.ACTION_DOWN, 90, 120);
		Play.touch(game, MotionEvent.ACTION_POINTER_DOWN | second, 90, 120, 270, 290);
		Play.touch(game, MotionEvent.ACTION_POINTER_UP | second, 90, 120, 270, 290);
		Play.touch(game, MotionEvent.ACTION_MOVE, 110, 140);
		Play.touch(game, MotionEvent.ACTION_UP, 110, 140);

		assertTrue(heldFor(() -> {
			for (int i = 0; i < 4; i++) {
				Play.squeezeAround(game);
			}
		}) < 1000);

		assertEquals(R.drawable.pimple05, Play.picture(zit.getImage()));
		// Six tries remain, so neither the one-finger squeeze nor the four squeezes cost one.
		assertEquals(6, zit.getTries());
		assertPopped(zit);
	}

	@Test
	public void aScabIsPeeledByFiveSwipes() {
		PimpleView zit = open(Play.SCAB);

		for (int i = 0; i < 5; i++) {
			peel(zit);
		}

		assertEquals(R.drawable.scab06, Play.picture(zit.getImage()));
		assertPopped(zit);
	}

	@Test
	public void mistakesFlashRedUntilTheZitFailsAndRetryResetsIt() {
		PimpleView zit = open(Play.WHITEHEAD);
		main game = game(zit);

		// A tap on the head flashes red, plays the bad voice and takes the tries from 6 to 5; five
		// more taps take them to 0.
		Play.tap(game, 180, 200);
		assertTrue(Play.shown(game, R.id.redscreen));
		assertEquals(5, zit.getTries());
		assertTrue(Play.played(R.raw.sfx_female1_bad2));
		for (int i = 0; i < 5; i++) {
			Play.tap(game, 180, 200);
		}
		assertTrue(Play.shown(game, R.id.badyellow));
		assertFalse(Play.shown(game, R.id.zoom_button));
		// The 3300 ms idle must pass without really holding the main thread, after which the fail
		// text and retry button replace the yellow flash.
		assertTrue(heldFor(() -> Play.idle(3300)) < 1000);
		assertTrue(Play.shown(game, R.id.fail));
		assertTrue(Play.shown(game, R.id.retry_button));
		assertFalse(Play.shown(game, R.id.badyellow));
		assertTrue(Play.played(R.raw.sfx_female1_bad1));

		// Retry restores 6 tries, state 0 and the zit's first picture.
		game.findViewById(R.id.retry_button).performClick();
		assertFalse(Play.shown(game, R.id.fail));
		assertFalse(Play.shown(game, R.id.retry_button));
		assertTrue(Play.shown(game, R.id.zoom_button));
		assertEquals(6, zit.getTries());
		assertEquals(0, zit.getState());
		assertEquals(R.drawable.whitehead, Play.picture(zit.getImage()));
	}

	@Test
	public void anOpenedBlackheadCostsATryForATapOrASwipe() {
		PimpleView zit = open(Play.BLACKHEAD);
		main game = game(zit);

		// Before the scratch, a tap costs nothing (6) and the swipe opens it for free (6, state
		// 1); after that, a tap costs a try (5) and so does a swipe (4).
		Play.tap(game, 180, 200);
		assertEquals(6, zit.getTries());
		Play.swipe(game, 180, 200, 20, 0);
		assertEquals(6, zit.getTries());
		Play.tap(game, 180, 200);
		assertEquals(5, zit.getTries());
		Play.swipe(game, 180, 200, 20, 0);
		assertEquals(4, zit.getTries());
		assertEquals(1, zit.getState());
	}

	@Test
	public void aWhiteheadCostsATryForTouchingItsHead() {
		PimpleView zit = open(Play.WHITEHEAD);
		main game = game(zit);

		// A squeeze whose first finger is at (150, 180) touches the head (5 left), as does a swipe
		// across it (4); a tap at (100, 130) costs nothing.
		Play.squeeze(game, 150, 180, 270, 290);
		assertEquals(5, zit.getTries());
		Play.swipe(game, 180, 200, 30, 0);
		assertEquals(4, zit.getTries());
		Play.tap(game, 100, 130);
		assertEquals(4, zit.getTries());
		assertEquals(0, zit.getState());
	}

	@Test
	public void aScabCostsATryForATapOrASwipeOutsideItsHitBoxAndFailsRed() {
		PimpleView zit = open(Play.SCAB);
		main game = game(zit);

		// One peel moves the state to 1. A swipe from (150, 100), outside the box, costs a try and
		// leaves the state at 1. Five taps then take the tries from 5 to 0, and the zit fails red.
		peel(zit);
		assertEquals(1, zit.getState());
		Play.swipe(game, 150, 100, 20, 0);
		assertEquals(5, zit.getTries());
		assertEquals(1, zit.getState());
		for (int i = 0; i < 5; i++) {
			Play.tap(game, 150, 200);
		}

		assertEquals(0, zit.getTries());
		assertTrue(Play.shown(game, R.id.badred));
	}

	@Test
	public void aZitLeftHalfDoneKeepsItsState() {
		PimpleView zit = open(Play.BLACKHEAD);
		main game = game(zit);
		// Scratch, one squeeze, then a tap that costs a try; leaving and reopening brings back
		// state 2, 5 tries, the scratch flag and blackhead03.
		Play.swipe(game, 180, 200, 20, 0);
		Play.squeeze(game, 130, 150, 240, 280);
		Play.tap(game, 180, 200);

		game.findViewById(R.id.zoom_button).performClick();
		assertTrue(Play.shown(game, R.id.zoom_facecontainer));
		assertFalse(zit.isShown());
		Play.tap(game, Play.ZIT[0], Play.ZIT[1]);

		assertTrue(zit.isShown());
		assertEquals(2, zit.getState());
		assertEquals(5, zit.getTries());
		assertTrue(zit.getBlackheadScratch());
		assertEquals(R.drawable.blackhead03, Play.picture(zit.getImage()));
	}
}
