/*
 * Checks live scores on the home screen and predicting on a match's details screen, with each
 * answer shown as it comes.
 */
package com.dravaren.isl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravaren.isl.activities.HomeActivity;
import com.dravaren.isl.activities.LiveScoreActivity;

import org.junit.Test;

/** Live scores, and a match's details with predicting. */
public class LiveScoreTest extends AppTest {

	@Test
	public void liveScoreBroadcastChangesTheScore() throws Exception {
		storeUser(100);
		HomeActivity home = launch(intent(HomeActivity.class).putExtra("fragment", "live"));
		home.sendBroadcast(new Intent("com.dravaren.isl.LIVE_SCORE").putExtra("team1", "3")
				.putExtra("team2", "2"));
		// A broadcast with no scores must leave 3 - 2 in place.
		home.sendBroadcast(new Intent("com.dravaren.isl.LIVE_SCORE"));
		idle();
		assertTrue(texts(home).contains("3 - 2"));
	}

	@Test
	public void predictionIsSavedOrRefusedWithTheServersMessage() throws Exception {
		storeUser(100);
		// The data file's second match has no prediction and opens with 0 - 0.
		LiveScoreActivity details = launch(intent(LiveScoreActivity.class).putExtra("fixture", fixture()));
		waitFor(() -> texts(details).containsAll(asList("Match Details", "0 - 0", "No prediction yet")));
		predict(details, "2", "1", "30");
		// A saved prediction shows the server's message, and the reload that follows shows the new
		// prediction.
		waitFor(() -> texts(details).containsAll(asList("Prediction saved", "Your prediction: 2 - 1 (30 coins)")));
		// An empty goal field, and then more coins than the user's 100, each come back as a
		// message on the screen.
		predict(details, "", "1", "30");
		waitFor(() -> texts(details).contains("Enter a number for team1_goal"));
		predict(details, "1", "1", "500");
		waitFor(() -> texts(details).contains("You have only 100 coins"));
		details.findViewById(R.id.action_bar_back).performClick();
		assertTrue(details.isFinishing());
		// Back finishes the screen with the open_main enter animation.
		assertEquals(R.anim.open_main, shadowOf(details).getPendingTransitionEnterAnimationResourceId());
	}

	/**
	 * Fills goal one, goal two and coins in that order, then taps predict.
	 */
	private static void predict(Activity details, String... values) {
		int[] fields = { R.id.team1_goal, R.id.team2_goal, R.id.coins };
		for (int i = 0; i < fields.length; i++) {
			((TextView) details.findViewById(fields[i])).setText(values[i]);
		}
		details.findViewById(R.id.predict).performClick();
	}
}
