/*
 * Holds one match as text, with the user's predicted goals and coins when a prediction exists. It
 * travels between screens as a Parcelable string array.
 */
package com.dravaren.isl.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A match with its score and, where made, the user's prediction (null fields when none).
 */
public class Fixture implements Parcelable {

	private String matchId;
	private String team1;
	private String team2;
	private String team1Score;
	private String team2Score;
	private String team1Goal;
	private String team2Goal;
	/**
	 * Null when no prediction was made; getPrediction tests this field alone.
	 */
	private String coins;

	public String getMatchId() {
		return matchId;
	}

	public String getTeam1() {
		return team1;
	}

	public String getTeam2() {
		return team2;
	}

	public String getScore() {
		return team1Score + " - " + team2Score;
	}

	/** The user's prediction as text, or null when none was made. */
	public String getPrediction() {
		// Example: goals 2 and 1 on 30 coins give "2 - 1 (30 coins)".
		return coins == null ? null : team1Goal + " - " + team2Goal + " (" + coins + " coins)";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the indexes in createFromParcel, so a new field has to be
		// added in both places.
		dest.writeStringArray(new String[] { matchId, team1, team2, team1Score, team2Score,
				team1Goal, team2Goal, coins });
	}

	public static final Parcelable.Creator<Fixture> CREATOR = new Parcelable.Creator<Fixture>() {
		public Fixture createFromParcel(Parcel in) {
			// Each entry is written with its own null marker, so null fields come back as null.
			String[] values = in.createStringArray();
			Fixture fixture = new Fixture();
			fixture.matchId = values[0];
			fixture.team1 = values[1];
			fixture.team2 = values[2];
			fixture.team1Score = values[3];
			fixture.team2Score = values[4];
			fixture.team1Goal = values[5];
			fixture.team2Goal = values[6];
			fixture.coins = values[7];
			return fixture;
		}

		public Fixture[] newArray(int size) {
			return new Fixture[size];
		}
	};
}
