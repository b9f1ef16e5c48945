package galrinor.android.pp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Plays the game as its player does, under Robolectric: real activities, layouts, clicks and touches. */
final class Play {

	/**
	 * These are the values saved under the pimpNtype keys.
	 */
	static final int BLACKHEAD = 0, WHITEHEAD = 1, PIMPLE = 2, SCAB = 3, NOTSET = 5, FINISHED = 6;

	/** Where zit 1 of level 1 lies on the zoomed face, with the layout set 0, on this 320x470 screen. */
	static final float[] ZIT = {33, 126};

	private Play() {
	}

	/** The host's part: each music file plays for five minutes. */
	static void host() {
		// Every data source gets a 5 minute duration and no preparation delay, so the game's
		// players can start and loop.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5 * 60 * 1000, 0));
	}

	static SharedPreferences saved() {
		// The game keeps its progress in the "main" preferences file. Reading any other name sees
		// nothing.
		return RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE);
	}

	/** A returning player's saved progress: the zits' types in order, the rest popped. */
	static void progress(int level, int total, int popped, int layoutSet, int... types) {
		// The disclaimer is saved as agreed, so its dialog does not cover the game.
		SharedPreferences.Editor editor = saved().edit().putBoolean("disclaimer", true).putInt("level", level)
				.putInt("pimples_total", total).putInt("pimples_popped", popped).putInt("alt_set", layoutSet);
		// All 20 slots are always written, the most zits a level has. Slots past the given types
		// are FINISHED.
		for (int i = 0; i < 20; i++) {
			editor.putInt("pimp" + (i + 1) + "type", i < types.length ? types[i] : FINISHED);
		}
		editor.commit();
	}

	/** Starts the activity that an intent names, as the system does. */
	static Activity launch(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static ActivityController<main> open() {
		return Robolectric.buildActivity(main.class).setup();
	}

	/** Opens the game and presses start. */
	static ActivityController<main> start() {
		ActivityController<main> controller = open();
		controller.get().findViewById(R.id.start).performClick();
		// 1000 ms lets the flip into play finish.
		idle(1000);
		return controller;
	}

	static main play() {
		return start().get();
	}

	/** Zooms into the face and taps the zit at (x, y). */
	static PimpleView pick(main game, float x, float y) {
		// A tap at the middle of the screen zooms in first, so (x, y) is on the zoomed face.
		tap(game, 160, 240);
		tap(game, x, y);
		return (PimpleView) game.findViewById(R.id.pimple_container);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Draws a frame of the screen, as the device does after a view changes. */
	static void frame(Activity activity) {
		// This uses the same 320x470 size that the test coordinates assume.
		activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
	}

	/** Lets a frame pass, then dispatches a touch with a finger at each (x, y) pair. */
	static void touch(Activity activity, int action, float... xy) {
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		// Advancing the looper 16 ms before each event lets pending frames and animations run in
		// between.
		idle(16);
		long now = SystemClock.uptimeMillis();
		// downTime equals eventTime. Precision is 1, and meta state, buttons, device, edges,
		// source and flags are all 0.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	static void swipe(Activity activity, float x, float y, float dx, float dy) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(activity, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Two fingers at (x1, y1) and (x2, y2) close in by 20 pixels each way. */
	static void squeeze(Activity activity, float x1, float y1, float x2, float y2) {
		// This puts pointer index 1 into the action bits for the second finger's down and up.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(activity, MotionEvent.ACTION_DOWN, x1, y1);
		touch(activity, MotionEvent.ACTION_POINTER_DOWN | second, x1, y1, x2, y2);
		// Each finger moves 20 toward the other; for example, (90,120) goes to (110,140) and
		// (270,290) to (250,270).
		touch(activity, MotionEvent.ACTION_MOVE, x1 + 20, y1 + 20, x2 - 20, y2 - 20);
		touch(activity, MotionEvent.ACTION_POINTER_UP | second, x1 + 20, y1 + 20, x2 - 20, y2 - 20);
		// The second finger lifts first, so the final UP carries only the first.
		touch(activity, MotionEvent.ACTION_UP, x1 + 20, y1 + 20);
	}

	/** Squeezes a whitehead or pimple, clear of its head. */
	static void squeezeAround(Activity activity) {
		squeeze(activity, 90, 120, 270, 290);
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The drawable resource that a picture was made from. */
	static int picture(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** The drawable resource that an image, or the image it was copied from, was decoded from. */
	static int picture(Bitmap image) {
		Bitmap source = shadowOf(image).getCreatedFromBitmap();
		// A copy is traced back through its source bitmaps to the one that was decoded.
		return source == null ? shadowOf(image).getCreatedFromResId() : picture(source);
	}

	static int picture(ImageView view) {
		return picture(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	/** The sound pool that the game's SoundManager plays on. */
	static SoundPool sounds() {
		// This reads the private static field by name, so renaming mSoundPool breaks these tests.
		return ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool");
	}

	static boolean played(int sound) {
		// Once the game is destroyed, sounds() is null and this throws.
		return shadowOf(sounds()).wasResourcePlayed(sound);
	}
}
