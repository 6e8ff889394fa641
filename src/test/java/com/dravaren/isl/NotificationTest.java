/*
 * Checks how HomeActivity handles a notification_status extra. match_finish opens
 * LiveScoreActivity, refreshes the user's coins, clears notifications and is not repeated after a
 * rotation. Any other status starts nothing.
 */
package com.dravaren.isl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dravaren.isl.activities.HomeActivity;
import com.dravaren.isl.activities.LiveScoreActivity;
import com.dravaren.isl.managers.DbManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app started from a match notification. */
public class NotificationTest extends AppTest {

	@Test
	public void finishedMatchOpensItAndRefreshesTheUser() throws Exception {
		// Starting at 5 coins means that reaching 100 can only come from a refresh.
		storeUser(5);
		NotificationManager notifications = (NotificationManager) app().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// A posted notification lets the test check later that handling the finished match cancels
		// it.
		notifications.notify(100, new Notification());
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
				intent(HomeActivity.class).putExtra("notification_status", "match_finish")
						.putExtra("fixture", fixture())).setup();
		// The first screen started is the live score view for the fixture passed in the intent.
		assertEquals(LiveScoreActivity.class.getName(), nextScreen(controller.get()));
		// The database copy updates asynchronously, so the test waits on it before checking the
		// in-memory user.
		waitFor(() -> DbManager.getInstance().getCurrentUserDetails().getCoins() == 100);
		assertEquals(100, app().getUserObject().getCoins());
		// No notifications remain after the launch, so the one posted above was cancelled.
		assertEquals(0, shadowOf(notifications).size());
		// a rotation does not open the match again
		assertNull(shadowOf(controller.recreate().get()).getNextStartedActivity());
	}

	@Test
	public void otherStatusIsIgnored() throws Exception {
		storeUser(5);
		HomeActivity home = launch(intent(HomeActivity.class).putExtra("notification_status", "goal")
				.putExtra("fixture", fixture()));
		// A goal status starts nothing, even though the same fixture is passed.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
