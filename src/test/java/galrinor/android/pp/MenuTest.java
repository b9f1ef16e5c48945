/*
 * Covers the menu before and around play: the disclaimer dialog until it is agreed to, page flips
 * for the disclaimer and help, the start of level 1, music that pauses with the activity, and the
 * ads. The tests idle about 700 ms for each flip and 1000 ms after start.
 */
package galrinor.android.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import com.adwhirl.AdWhirlLayout;
import com.greystripe.android.sdk.BannerView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		Play.host();
	}

	/**
	 * This is the latest dialog created; if a reopened game creates none, it is the earlier,
	 * dismissed one, which reads as not showing.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Interstitials are counted as log entries under the GSSDK tag, and the tests expect one entry
	 * for each one shown.
	 */
	private static int interstitials() {
		return ShadowLog.getLogsForTag("GSSDK").size();
	}

	@Test
	public void theDisclaimerIsAgreedToOnce() {
		ActivityController<main> first = Play.open();
		assertTrue(dialog().isShowing());
		assertEquals(first.get().getString(R.string.privacy), shadowOf(dialog()).getMessage().toString());

		// Agreeing stores the choice, which Play.progress also writes as a "disclaimer" flag, so
		// the second open shows no dialog.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Play.idle(100);
		first.pause().stop().destroy();
		Play.open();

		assertFalse(dialog().isShowing());
	}

	@Test
	public void noToTheDisclaimerClosesTheGame() {
		main game = Play.open().get();

		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Play.idle(100);

		assertTrue(game.isFinishing());
	}

	@Test
	public void theDisclaimerPageFlipsInAndBack() {
		main game = Play.open().get();

		game.findViewById(R.id.disclaimerbutton).performClick();
		Play.idle(700);
		assertTrue(Play.shown(game, R.id.disclaimer_container));
		assertFalse(Play.shown(game, R.id.mainContainer));

		game.findViewById(R.id.disclaimer_back).performClick();
		Play.idle(700);
		assertTrue(Play.shown(game, R.id.mainContainer));
		assertFalse(Play.shown(game, R.id.disclaimer_container));
	}

	@Test
	public void startFlipsToLevelOneWithTheMainTheme() {
		main game = Play.open().get();
		MediaPlayer splash = game.splash_mp;

		game.findViewById(R.id.start).performClick();
		Play.idle(1000);

		assertTrue(Play.shown(game, R.id.play_container));
		assertFalse(Play.shown(game, R.id.mainContainer));
		assertEquals("Level 1", Play.text(game, R.id.level));
		assertEquals("0/4 Zits Popped", Play.text(game, R.id.zitcount));
		assertEquals(game.getString(R.string.zoomdesc01), Play.text(game, R.id.tip));
		// Starting releases the menu player and starts the main theme, shows one interstitial, and
		// saves main_menu as false.
		assertEquals(State.END, shadowOf(splash).getState());
		assertEquals(State.STARTED, shadowOf(game.Main_mp).getState());
		assertEquals(1, interstitials());
		assertFalse(Play.saved().getBoolean("main_menu", true));
	}

	@Test
	public void helpFlipsInAndBack() {
		main game = Play.play();

		game.findViewById(R.id.help_button).performClick();
		Play.idle(700);
		assertTrue(Play.shown(game, R.id.help_container));
		assertFalse(Play.shown(game, R.id.play_container));
		assertEquals(R.drawable.texture_ui_help02, Play.picture(game.findViewById(R.id.help_button).getBackground()));

		game.findViewById(R.id.return_help_button).performClick();
		Play.idle(700);
		assertTrue(Play.shown(game, R.id.play_container));
		assertFalse(Play.shown(game, R.id.help_container));
		assertEquals(R.drawable.texture_ui_help01, Play.picture(game.findViewById(R.id.help_button).getBackground()));
	}

	@Test
	public void theMusicPausesAndResumesWithTheGame() {
		ActivityController<main> controller = Play.open();
		main game = controller.get();
		MediaPlayer menu = game.splash_mp;
		assertEquals(State.STARTED, shadowOf(menu).getState());
		assertTrue(menu.isLooping());

		controller.pause();
		assertEquals(State.PAUSED, shadowOf(menu).getState());
		controller.resume();
		// The field is read again rather than the local, so the check holds for whichever player
		// the field holds after resume.
		assertTrue(game.splash_mp.isPlaying());

		game.findViewById(R.id.start).performClick();
		Play.idle(1000);
		MediaPlayer theme = game.Main_mp;
		assertTrue(theme.isPlaying());
		assertTrue(theme.isLooping());

		controller.pause();
		assertEquals(State.PAUSED, shadowOf(theme).getState());
		controller.resume();
		assertTrue(game.Main_mp.isPlaying());
	}

	@Test
	public void adsComeThroughTheGreystripeHandlerAndInterstitialsEvery90s() {
		main game = Play.play();
		// Zooming in shows the first interstitial; after 91 s of idling, a zoom click shows the
		// second.
		Play.tap(game, 160, 240);
		assertEquals(1, interstitials());
		Play.idle(91 * 1000);
		game.findViewById(R.id.zoom_button).performClick();
		assertEquals(2, interstitials());

		AdWhirlLayout slot = (AdWhirlLayout) game.findViewById(R.id.adwhirl_layout);
		AdWhirlGreystripeBannerHandler handler = (AdWhirlGreystripeBannerHandler) slot.adWhirlInterface;
		// The red value set here becomes the banner's background colour, rgb(200, 0, 0), once an
		// ad is received.
		slot.extra.bgRed = 200;
		// Requesting a banner logs one rollover message and adds no view until an ad arrives.
		handler.greystripeBanner();
		Play.idle(100);
		assertEquals(1, ShadowLog.getLogsForTag("AdWhirl SDK").stream().filter(log -> log.msg.startsWith("rollover")).count());
		assertEquals(0, slot.getChildCount());

		// Receiving an ad adds the banner as the layout's first child.
		handler.onReceivedAd(null);
		Play.idle(100);
		assertTrue(slot.getChildAt(0) instanceof BannerView);
		assertEquals(Color.rgb(200, 0, 0), ((ColorDrawable) slot.getChildAt(0).getBackground()).getColor());
		// Thirty seconds later, the layout logs a message ending in adWhirlGeneric.
		Play.idle(30 * 1000);
		assertTrue(ShadowLog.getLogsForTag("AdWhirl SDK").stream().anyMatch(log -> log.msg.endsWith("adWhirlGeneric")));
	}
}
