/*
 * Checks that the home screen's sliding menu shows the stored user's name and coins, shows them
 * again when it is reopened, and closes when an item is picked. The chosen section and its heading
 * must survive a rotation.
 */
package com.dravaren.isl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.ListFragment;
import android.view.View;

import com.dravaren.isl.activities.HomeActivity;
import com.dravaren.isl.models.UserObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The sliding menu and the news. */
public class MenuTest extends AppTest {

	@Test
	public void menuShowsTheUserAndOpensTheNews() throws Exception {
		// The user is stored with 100 coins, which the menu must show as "100 coins".
		storeUser(100);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		View icon = home.findViewById(R.id.menu_selection_icon);
		icon.performClick();
		idle();
		assertTrue(texts(home).containsAll(asList("Asha Rao", "100 coins", "Fixtures", "Live Score", "News")));
		// Only the in-memory user changes here, which tests that the menu reads the user again
		// each time it opens.
		app().setUserObject(new UserObject("1001", "Asha Rao", 60));
		// Two clicks close and reopen the menu, so "60 coins" appears only if opening refreshes
		// the header.
		icon.performClick();
		icon.performClick();
		idle();
		assertTrue(texts(home).contains("60 coins"));
		((ListFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame))
				.getListView().performItemClick(null, 3, 3);
		// Picking the entry at position 3, which leads to the news checked below, must close the
		// menu.
		assertFalse(home.getSlidingMenu().isMenuShowing());
		// a rotation, here while the news loads, keeps the chosen section and its heading
		HomeActivity rotated = controller.recreate().get();
		// waitFor gives the news time to load after the recreate. The NEWS heading plus one
		// story's title and text show that the section was kept.
		waitFor(() -> texts(rotated).containsAll(asList("NEWS", "Goa top the table", "A late goal beat Pune 2-1.")));
		assertFalse(texts(rotated).contains("FIXTURE"));
	}
}
