package com.dravaren.isl.models;

public class PredictItResponse {

	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
