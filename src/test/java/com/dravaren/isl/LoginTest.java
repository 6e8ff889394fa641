/*
 * Checks the Facebook login. A known account is stored and opens home, while a cancelled or
 * unknown one returns to login with a failure toast and stores nothing.
 */
package com.dravaren.isl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravaren.isl.activities.FacebookLoginActivity;
import com.dravaren.isl.activities.HomeActivity;
import com.dravaren.isl.activities.LoginusingActivity;
import com.dravaren.isl.managers.DbManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Facebook login. */
public class LoginTest extends AppTest {

	@Test
	public void signedInUserIsStoredAndHomeOpens() throws Exception {
		// AppTest clears this property after each test; account 1002 should load as Vikram Sen
		// with 40 coins.
		System.setProperty("isl.facebook.user", "1002");
		Activity login = launch(intent(FacebookLoginActivity.class));
		waitFor(login::isFinishing);
		assertEquals(HomeActivity.class.getName(), nextScreen(login));
		assertEquals("Vikram Sen", DbManager.getInstance().getCurrentUserDetails().getName());
		assertEquals(40, app().getUserObject().getCoins());
	}

	@Test
	public void cancelledOrUnknownAccountReturnsToLogin() throws Exception {
		// Null leaves the property unset, which is the cancelled case; 9999 is an account the
		// server does not know.
		for (String account : new String[] { null, "9999" }) {
			if (account != null) {
				System.setProperty("isl.facebook.user", account);
			}
			Activity login = launch(intent(FacebookLoginActivity.class));
			waitFor(login::isFinishing);
			assertEquals(LoginusingActivity.class.getName(), nextScreen(login));
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed"));
			assertFalse(DbManager.getInstance().isUserExisting());
		}
	}
}
