/*
 * Checks what happens across levels: the complete picture and the next level after the last zit,
 * the end of the game after level 8, progress saved on Back, and each level's sounds. Each table
 * is indexed by level 1 to 8, and index 0 is never read. popTheLast writes progress with one
 * whitehead left, pops it with four squeezes, and the tests then idle the looper to watch the
 * level end unfold.
 */
package galrinor.android.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/** The zits of each level; then for each level one zit of the layout set 1: its index, x and y on the zoomed face. */
	private static final int[] ZITS = {0, 4, 6, 10, 15, 20, 15, 20, 20};
	/**
	 * For level 4, {2, 128, 202} makes zits 1 and 2 finished and zit 3 the whitehead, which
	 * popTheLast taps at (128, 202).
	 */
	private static final int[][] LAST_ZIT = {{}, {0, 294, 106}, {0, 213, 210}, {0, 78, 224}, {2, 128, 202},
			{2, 174, 102}, {2, 128, 202}, {2, 174, 102}, {2, 174, 147}};
	private static final int[] FACES = {0, R.drawable.texture01a, R.drawable.texture02a, R.drawable.texture03a,
			R.drawable.texture04a, R.drawable.texture05a, R.drawable.texture06a, R.drawable.texture07a, R.drawable.texture08a};
	private static final int[] COMPLETE = {0, R.drawable.texture01b, R.drawable.texture02b, R.drawable.texture03b,
			R.drawable.texture04b, R.drawable.texture05b, R.drawable.texture06b, R.drawable.texture07b, R.drawable.texture08b};
	/**
	 * The voice that each level plays on a wrong tap.
	 */
	private static final int[] BAD_VOICES = {0, R.raw.sfx_female1_bad2, R.raw.sfx_male2_bad1, R.raw.sfx_female2_bad1,
			R.raw.sfx_male3_bad1, R.raw.sfx_female3_bad1, R.raw.sa_bad1, R.raw.shelia_bad1, R.raw.steven_bad1_2};

	@Before
	public void setUp() {
		Play.host();
	}

	/** Starts the given level with only a whitehead left, and pops it. */
	private static ActivityController<main> popTheLast(int level) {
		int[] zit = LAST_ZIT[level];
		// The array holds the finished zits before the whitehead and the whitehead last; for level
		// 4 it is {FINISHED, FINISHED, WHITEHEAD}, and Play.progress stores the unlisted slots as
		// finished.
		int[] types = new int[zit[0] + 1];
		Arrays.fill(types, Play.FINISHED);
		types[zit[0]] = Play.WHITEHEAD;
		// Popped is one less than the total, so the whitehead's pop completes the level; for level
		// 4 that is 14 of 15, in layout set 1.
		Play.progress(level, ZITS[level], ZITS[level] - 1, 1, types);
		ActivityController<main> controller = Play.start();
		Play.pick(controller.get(), zit[1], zit[2]);
		// Four squeezes clear of the head pop the whitehead; the idle then lets the pop's display
		// finish before the caller's checks.
		for (int i = 0; i < 4; i++) {
			Play.squeezeAround(controller.get());
		}
		Play.idle(1500);
		return controller;
	}

	private static int face(main game) {
		return Play.picture((ImageView) game.findViewById(R.id.facecontainer));
	}

	@Test
	public void theLastZitShowsTheCompletePictureThenTheNextLevel() {
		main game = popTheLast(1).get();
		// Right after the pop, the face still shows level 1's picture.
		assertEquals(FACES[1], face(game));

		// About a second later the complete picture covers it, and two seconds after that the next
		// level is loaded.
		Play.idle(1000);
		assertTrue(Play.shown(game, R.id.complete_container));
		assertEquals(COMPLETE[1], Play.picture(game.findViewById(R.id.complete_container).getBackground()));
		Play.idle(2000);

		assertFalse(Play.shown(game, R.id.complete_container));
		assertEquals("Level 2", Play.text(game, R.id.level));
		assertEquals("0/6 Zits Popped", Play.text(game, R.id.zitcount));
		assertEquals(FACES[2], face(game));
		assertFalse(Play.shown(game, R.id.tip));
	}

	@Test
	public void eachLevelHasItsZitsAndFace() {
		// Covers levels 2 to 7, each checked against the level that follows it; level 8 ends the
		// game and is tested separately.
		for (int level = 2; level < 8; level++) {
			ActivityController<main> controller = popTheLast(level);
			main game = controller.get();
			Play.idle(1000);
			assertEquals(COMPLETE[level], Play.picture(game.findViewById(R.id.complete_container).getBackground()));
			Play.idle(2000);

			assertEquals("Level " + (level + 1), Play.text(game, R.id.level));
			assertEquals("0/" + ZITS[level + 1] + " Zits Popped", Play.text(game, R.id.zitcount));
			assertEquals(FACES[level + 1], face(game));
			// Each game is torn down before the next level's game is started.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void theLastLevelEndsTheGameAndTheNextStartIsLevelOne() {
		ActivityController<main> controller = popTheLast(8);
		main game = controller.get();
		Play.idle(1000);
		assertEquals(COMPLETE[8], Play.picture(game.findViewById(R.id.complete_container).getBackground()));
		Play.idle(2100);

		// The end screen runs its animation and plays the chorus, the menu music plays again, and
		// the main theme is stopped.
		assertTrue(Play.shown(game, R.id.end_container));
		assertTrue(((AnimationDrawable) game.findViewById(R.id.endAnim).getBackground()).isRunning());
		assertTrue(Play.played(R.raw.sfx_good_chorus));
		assertTrue(game.splash_mp.isPlaying());
		assertEquals(State.STOPPED, shadowOf(game.Main_mp).getState());
		game.findViewById(R.id.return_end_button).performClick();
		assertTrue(game.isFinishing());
		controller.pause().stop().destroy();

		// A fresh open after the end starts at level 1 with its four zits, so finishing the game
		// has reset the saved level.
		game = Play.open().get();
		assertEquals("Level 1", Play.text(game, R.id.level));
		assertEquals("0/4 Zits Popped", Play.text(game, R.id.zitcount));
	}

	@Test
	public void theBackKeySavesProgressThatTheNextStartResumes() {
		// Slot 4 is stored as NOTSET; after Back, the saved value for that slot is below NOTSET,
		// meaning it has been given a zit type.
		Play.progress(2, 6, 2, 1, Play.SCAB, Play.FINISHED, Play.FINISHED, Play.NOTSET, Play.PIMPLE, Play.WHITEHEAD);
		ActivityController<main> controller = Play.start();
		main game = controller.get();

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Play.idle(500);
		assertTrue(game.isFinishing());
		controller.pause().stop().destroy();
		assertTrue(Play.saved().getInt("pimp4type", Play.NOTSET) < Play.NOTSET);
		// Back saves main_menu as true, while pressing start saves it as false.
		assertTrue(Play.saved().getBoolean("main_menu", false));

		game = Play.play();
		assertEquals("Level 2", Play.text(game, R.id.level));
		assertEquals("2/6 Zits Popped", Play.text(game, R.id.zitcount));
		// In layout set 1, zit 1 lies at (213, 210), the same point LAST_ZIT gives for level 2,
		// and it reloads as the saved scab.
		assertEquals(Play.SCAB, Play.pick(game, 213, 210).getCurrPimple());
	}

	@Test
	public void soundsPlayWhileTheGameRunsAndAreReleasedAtTheEnd() {
		ActivityController<main> controller = Play.start();
		main game = controller.get();
		Play.tap(game, 160, 240);

		// This tap on the zoomed face plays the level's bad voice; eachLevelHasItsVoices uses the
		// same point.
		Play.tap(game, 30, 328);
		assertTrue(Play.played(R.raw.sfx_female1_bad2));
		// The played record is cleared so the next check sees only what a tap plays while the game
		// is paused.
		shadowOf(Play.sounds()).clearPlayed();
		controller.pause();
		Play.tap(game, 30, 328);
		assertFalse(Play.played(R.raw.sfx_female1_bad2));
		controller.resume();
		Play.tap(game, 30, 328);
		assertTrue(Play.played(R.raw.sfx_female1_bad2));

		controller.pause().stop().destroy();
		// Destroying the activity leaves SoundManager's static pool null.
		assertEquals(null, Play.sounds());
	}

	@Test
	public void eachLevelHasItsVoices() {
		for (int level = 1; level <= 8; level++) {
			// With no types given, all 20 slots are stored as finished, yet the tap still plays
			// the level's bad voice.
			Play.progress(level, ZITS[level], 0, 1);
			ActivityController<main> controller = Play.start();
			main game = controller.get();
			Play.tap(game, 160, 240);

			Play.tap(game, 30, 328);

			assertTrue("level " + level, Play.played(BAD_VOICES[level]));
			controller.pause().stop().destroy();
		}
	}
}
