/*
 * Shows one match and lets the user predict it. With a Fixture it fills the texts, loads the
 * user's prediction for that match and wires the predict button. Without one it hides the form,
 * and only setScores changes the score. Loads and predictions both answer through onFinish: a
 * PredictionResponseHolder replaces the shown fixture, a PredictItResponse shows its message, and
 * the text Finished after a prediction triggers a reload.
 */
package com.dravaren.isl.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravaren.isl.R;
import com.dravaren.isl.managers.PredictManager;
import com.dravaren.isl.models.Fixture;
import com.dravaren.isl.models.PredictItResponse;
import com.dravaren.isl.models.PredictionResponseHolder;
import com.dravaren.isl.webservice.AsyncTaskCallBack;

/**
 * A match's teams, score and the user's prediction, with a form to predict it. Without a fixture
 * it shows only the live score that HomeActivity passes on.
 */
public class LiveScoreFragment extends Fragment implements AsyncTaskCallBack {

	private static final int LOAD = 0;
	private static final int PREDICT = 1;
	/**
	 * Null when built with the no-argument constructor, in which case onCreateView skips the form
	 * and the load.
	 */
	private Fixture fixture;
	/**
	 * Kept from onCreateView so that the helpers and callbacks can find their text views.
	 */
	private View view;

	public LiveScoreFragment() {
	}

	public LiveScoreFragment(Fixture fixture) {
		this.fixture = fixture;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.live_score, container, false);
		if (fixture == null) {
			view.findViewById(R.id.prediction_form).setVisibility(View.GONE);
		} else {
			showFixture();
			view.findViewById(R.id.predict).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseFragment.showProgress(getActivity(), true);
					// The form's texts go as typed, and the answer comes back through onFinish
					// marked with PREDICT.
					PredictManager.getInstance().predictMygoal(getActivity(), LiveScoreFragment.this,
							PREDICT, getField(R.id.team1_goal), getField(R.id.team2_goal),
							getField(R.id.coins), fixture.getMatchId(),
							BaseFragment.getUserId(getActivity()));
				}
			});
			load();
		}
		return view;
	}

	private void load() {
		BaseFragment.showProgress(getActivity(), true);
		PredictManager.getInstance().getMyPredictions(getActivity(), this, LOAD,
				fixture.getMatchId(), BaseFragment.getUserId(getActivity()));
	}

	private String getField(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void setText(int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}

	private void showFixture() {
		String prediction = fixture.getPrediction();
		setText(R.id.teams, fixture.getTeam1() + " vs " + fixture.getTeam2());
		setText(R.id.score, fixture.getScore());
		setText(R.id.my_prediction, prediction == null ? "No prediction yet"
				: "Your prediction: " + prediction);
	}

	public void setScores(String team1Score, String team2Score) {
		setText(R.id.score, team1Score + " - " + team2Score);
	}

	@Override
	public void onFinish(int responseCode, Object result) {
		BaseFragment.showProgress(getActivity(), false);
		if (result instanceof PredictionResponseHolder) {
			// Takes the first prediction only, since load asks for this one match.
			fixture = ((PredictionResponseHolder) result).getPredictions().get(0);
			showFixture();
		} else if (result instanceof PredictItResponse) {
			setText(R.id.message, ((PredictItResponse) result).getMessage());
		}
	}

	/** A failure's message, or "Finished", which PredictManager sends after each prediction. */
	@Override
	public void onFinish(int responseCode, String result) {
		// A successful prediction triggers a reload, so the shown prediction comes from the
		// server. The progress bar stays up until that reload's answer hides it.
		if ("Finished".equals(result)) {
			load();
		} else {
			BaseFragment.showProgress(getActivity(), false);
			setText(R.id.message, result == null ? "Something went wrong" : result);
		}
	}

	@Override
	public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {
	}
}
