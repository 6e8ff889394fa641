package com.dravaren.isl.models;

/**
 * Carries a prediction answer whose message LiveScoreFragment shows.
 */
public class PredictItResponse {

	private String status;
	private String message;

	public String getMessage() {
		return message;
	}
}
