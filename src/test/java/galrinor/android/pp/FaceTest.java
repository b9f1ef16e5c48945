/*
 * Checks level 1's face screen: tapping the face zooms it into a scrollable view, tapping a zit
 * there opens its close-up with a tip naming its type, and the zoom button steps back out. Each
 * test first writes saved progress with Play.progress and then opens and starts the game, so the
 * zits' types and places are fixed before the game reads them.
 */
package galrinor.android.pp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {

	private main game;

	@Before
	public void setUp() {
		Play.host();
		// The four zits are a blackhead, a whitehead, a pimple and a scab, in layout set 0;
		// Play.progress stores the other 16 slots as finished.
		Play.progress(1, 4, 0, 0, Play.BLACKHEAD, Play.WHITEHEAD, Play.PIMPLE, Play.SCAB);
		game = Play.play();
	}

	@Test
	public void touchZoomsTheFaceThatScrollsAndZoomsOut() {
		Play.tap(game, 160, 240);
		ScrollImageView zoomed = (ScrollImageView) game.findViewById(R.id.zoom_facecontainer);
		assertTrue(zoomed.isShown());
		assertFalse(Play.shown(game, R.id.facecontainer));
		// The zoomed image is three screen widths wide: 3 × 320 = 960 pixels.
		assertEquals(3 * 320, zoomed.getImage().getWidth());
		assertEquals(game.getString(R.string.zoomdesc02), Play.text(game, R.id.tip));

		Play.tap(game, 290, 300);
		assertTrue(Play.played(R.raw.sfx_female1_bad2));

		// the fourth zit lies below the screen until the face is dragged up
		Play.swipe(game, 160, 360, 0, -300);
		// A frame is drawn after the drag, as a device would, before the tap on the lower zit.
		Play.frame(game);
		Play.tap(game, 312, 384);
		assertTrue(Play.shown(game, R.id.pimple_container));
		assertEquals(game.getString(R.string.zoomdescscab), Play.text(game, R.id.tip));

		// The first click closes the close-up and leaves the zoomed face; the second returns to
		// the whole face and its first tip.
		game.findViewById(R.id.zoom_button).performClick();
		assertTrue(zoomed.isShown());
		game.findViewById(R.id.zoom_button).performClick();
		assertTrue(Play.shown(game, R.id.facecontainer));
		assertFalse(zoomed.isShown());
		assertEquals(game.getString(R.string.zoomdesc01), Play.text(game, R.id.tip));
	}

	@Test
	public void theFaceScrollsNoFurtherThanItsEdge() {
		Play.tap(game, 160, 240);

		// Dragging 400 pixels right, past the left edge, must leave the face where it was, so zit
		// 1 is still at its layout-set-0 point.
		Play.swipe(game, 100, 300, 400, 0);
		Play.frame(game);
		Play.tap(game, Play.ZIT[0], Play.ZIT[1]);

		assertTrue(Play.shown(game, R.id.pimple_container));
	}

	@Test
	public void aTappedZitOpensWithItsTypeNamed() {
		PimpleView zit = Play.pick(game, 168, 453);

		assertTrue(zit.isShown());
		assertFalse(Play.shown(game, R.id.zoom_facecontainer));
		assertEquals(R.drawable.whitehead, Play.picture(zit.getImage()));
		assertEquals(game.getString(R.string.zoomdescwhite), Play.text(game, R.id.tip));
	}

	@Test
	public void aPoppedZitCannotBeOpenedAgain() {
		// Progress is written again with zit 1 finished and one zit popped, and the game is
		// restarted so it reads the new values.
		Play.progress(1, 4, 1, 0, Play.FINISHED, Play.WHITEHEAD, Play.PIMPLE, Play.SCAB);
		game = Play.play();

		Play.pick(game, Play.ZIT[0], Play.ZIT[1]);

		// Tapping where the popped zit lay opens nothing and leaves the zoomed face showing.
		assertFalse(Play.shown(game, R.id.pimple_container));
		assertTrue(Play.shown(game, R.id.zoom_facecontainer));
	}
}
