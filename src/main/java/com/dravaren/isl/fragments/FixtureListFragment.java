/*
 * Lists the user's fixtures. On load it asks PredictManager for the user's predictions and turns
 * each Fixture into a two-line row. It keeps the list so that a tapped row can send its Fixture to
 * LiveScoreActivity.
 */
package com.dravaren.isl.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dravaren.isl.activities.LiveScoreActivity;
import com.dravaren.isl.managers.PredictManager;
import com.dravaren.isl.models.Fixture;
import com.dravaren.isl.models.PredictionResponseHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fixtures with their scores and the user's predictions. A row opens the match details.
 */
public class FixtureListFragment extends BaseFragment {

	/**
	 * Set by onFinish in row order, so a row's position indexes its Fixture.
	 */
	private List<Fixture> fixtures;

	@Override
	public void onInternetConnected() {
		showProgress(getActivity(), true);
		PredictManager.getInstance().getMyPredictions(getActivity(), this, 0, null,
				getUserId(getActivity()));
	}

	@Override
	public void onFinish(int responseCode, Object result) {
		fixtures = ((PredictionResponseHolder) result).getPredictions();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Fixture fixture : fixtures) {
			String prediction = fixture.getPrediction();
			// Example: Goa, 2, 1, Pune with goals 1 and 1 on 10 coins gives "Goa 2 - 1 Pune" over
			// "Your prediction: 1 - 1 (10 coins)".
			rows.add(row(fixture.getTeam1() + " " + fixture.getScore() + " " + fixture.getTeam2(),
					prediction == null ? "No prediction yet" : "Your prediction: " + prediction));
		}
		showRows(rows);
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), LiveScoreActivity.class);
		intent.putExtra("fixture", fixtures.get(position));
		startActivity(intent);
	}
}
