/*
 * Checks the home screen's gate and behaviour. Without a stored user, the home and match screens
 * hand over to login. A stored user is loaded into IslApp, a newer version prompts once, and back
 * must be pressed twice to exit.
 */
package com.dravaren.isl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.dravaren.isl.activities.FacebookLoginActivity;
import com.dravaren.isl.activities.HomeActivity;
import com.dravaren.isl.activities.LiveScoreActivity;
import com.dravaren.isl.activities.LoginusingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login gate, the update check and leaving the home screen. */
public class HomeTest extends AppTest {

	@Test
	public void withoutStoredUserTheLoginScreenOpens() throws Exception {
		// launch stops after onCreate for screens that finish there, as these do without a user.
		for (Class<? extends Activity> screen : new Class[] { HomeActivity.class, LiveScoreActivity.class }) {
			Activity gated = launch(intent(screen));
			assertTrue(gated.isFinishing());
			assertEquals(LoginusingActivity.class.getName(), nextScreen(gated));
		}
		Activity login = launch(intent(LoginusingActivity.class));
		login.findViewById(R.id.fblogin).performClick();
		assertEquals(FacebookLoginActivity.class.getName(), nextScreen(login));
	}

	@Test
	public void storedUserIsLoadedAndTheFixturesShow() throws Exception {
		storeUser(100);
		HomeActivity home = launch(intent(HomeActivity.class));
		// The stored user reaches IslApp on launch, and the fixtures title shows.
		assertEquals("Asha Rao", app().getUserObject().getName());
		assertTrue(texts(home).contains("FIXTURE"));
	}

	@Test
	public void newerVersionOffersTheUpdateOnceADay() throws Exception {
		storeUser(100);
		HomeActivity home = launch(intent(HomeActivity.class));
		// The version check answers asynchronously, so the test waits for the dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update Available", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Accepting opens the store page for the app's own package.
		assertEquals("market://details?id=com.dravaren.isl",
				shadowOf(home).getNextStartedActivity().getDataString());
		// Reset so that a dialog from the second launch, if any, would be the latest.
		ShadowAlertDialog.reset();
		launch(intent(HomeActivity.class));
		// The pause gives a second check time to answer before the test asserts that no dialog
		// came.
		Thread.sleep(300);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void secondBackPressExits() throws Exception {
		storeUser(100);
		HomeActivity home = launch(intent(HomeActivity.class));
		home.onBackPressed();
		// The first press only warns; the second finishes the screen.
		assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
