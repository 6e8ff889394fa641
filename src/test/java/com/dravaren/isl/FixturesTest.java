/*
 * Checks the home screen's fixtures list against the server and data file that AppTest sets up. It
 * covers rows with and without predictions, opening a match, reloading on reconnect, and the
 * failure message.
 */
package com.dravaren.isl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.dravaren.isl.activities.HomeActivity;
import com.dravaren.isl.fragments.BaseFragment;

import org.junit.Test;

/** The fixtures list, its reload on reconnect and the progress bar. */
public class FixturesTest extends AppTest {

	@Test
	public void fixturesShowWithPredictionsAndOpenTheirMatch() throws Exception {
		storeUser(100);
		HomeActivity home = launch(intent(HomeActivity.class));
		// Goa 2 - 1 Pune carries a 1 - 1 prediction on 10 coins; Kerala 0 - 0 Delhi has none.
		waitFor(() -> texts(home).containsAll(asList("Goa 2 - 1 Pune", "Your prediction: 1 - 1 (10 coins)",
				"Kerala 0 - 0 Delhi", "No prediction yet")));
		((ListFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame))
				.getListView().performItemClick(null, 1, 1);
		// the intent travels as a parcel, as it does between screens
		Parcel parcel = Parcel.obtain();
		// Writing and reading the intent sends its Fixture through writeToParcel and CREATOR, so a
		// mismatched field order would show here.
		shadowOf(home).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Activity details = launch(Intent.CREATOR.createFromParcel(parcel));
		waitFor(() -> texts(details).containsAll(asList("Match Details", "Kerala vs Delhi")));
	}

	@Test
	public void reconnectReloadsTheListUnderTheProgressBar() throws Exception {
		storeUser(100);
		HomeActivity home = launch(intent(HomeActivity.class));
		BaseFragment list = (BaseFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		waitFor(() -> texts(home).contains("Goa 2 - 1 Pune"));
		// Clearing the rows means the next match on Goa can only come from a reload.
		list.setListAdapter(null);
		home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		waitFor(() -> texts(home).contains("Goa 2 - 1 Pune"));
		View progress = home.findViewById(R.id.actionbar_progress_bar);
		// Called directly to see the bar shown at once and then hidden by the answer.
		list.onInternetConnected();
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> progress.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void failedLoadShowsItsMessage() throws Exception {
		storeUser(100);
		// With the server gone the load fails, so the failure path must show its message and hide
		// the bar.
		api.stop();
		HomeActivity home = launch(intent(HomeActivity.class));
		waitFor(() -> texts(home).contains("Something went wrong"));
		assertTrue(home.findViewById(R.id.actionbar_progress_bar).getVisibility() == View.INVISIBLE);
	}
}
