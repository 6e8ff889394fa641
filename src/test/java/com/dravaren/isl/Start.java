package com.dravaren.isl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command, not a test: starts the API stand-in and opens the app as a phone's
 * launcher does, printing each screen that shows. On the login screen it presses the login button
 * once.
 */
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = launch(app().getPackageManager().getLaunchIntentForPackage("com.dravaren.isl"));
		boolean pressed = false;
		while (screen != null) {
			for (int i = 0; i < 100; i++) {
				idle();
				Thread.sleep(10);
			}
			System.out.println("Screen: " + screen.getClass().getSimpleName()
					+ (screen.isFinishing() ? " (finished)" : "") + "\n  texts: " + texts(screen));
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
				ShadowToast.reset();
			}
			if (ShadowAlertDialog.getLatestAlertDialog() != null) {
				System.out.println("  dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
				ShadowAlertDialog.reset();
			}
			Intent next = shadowOf(screen).getNextStartedActivity();
			View login = screen.findViewById(R.id.fblogin);
			if (next == null && login != null && !pressed) {
				System.out.println("Pressing the login button");
				login.performClick();
				pressed = true;
				next = shadowOf(screen).getNextStartedActivity();
			}
			screen = next == null ? null : launch(next);
		}
	}
}
