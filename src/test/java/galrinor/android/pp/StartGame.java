package galrinor.android.pp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game as its launcher does, under Robolectric (its host here):
 * the launcher activity from the manifest, then whatever it hands over to.
 * Prints the activity showing, its visible views and an open dialog.
 * Run it with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Play.launch(intent);
		// the splash screen hands over after 2 seconds
		for (int i = 0; i < 50 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// With no handover, the launcher activity itself is printed.
		if (intent != null) {
			activity = Play.launch(intent);
		}
		System.out.println("Activity: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "  ");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getMessage() + "  ["
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
	}

	private static void print(View view, String indent) {
		// A hidden view's whole subtree is left out.
		if (!view.isShown()) {
			return;
		}
		// Only views with ids in package 0x7f are printed, which is the app's own resources.
		// Framework and unset ids are passed through to their children.
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
			String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + (text.isEmpty() ? "" : ": " + text));
			// Children are indented only under a printed view.
			indent += "  ";
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
