/*
 * Serializable wrapper around a list of Fixture objects; PredictManager.getMyPredictions fills it
 * by parsing the server reply with Gson.
 */
package com.dravaren.isl.models;

import java.io.Serializable;
import java.util.List;

public class PredictionResponseHolder implements Serializable {
	
	private static final long serialVersionUID = -8301365042731428466L;
	
	
	private List<Fixture> predictions;
	
	
	public List<Fixture> getPredictions() {
		return predictions;
	}
	public void setPredictions(List<Fixture> predictions) {
		this.predictions = predictions;
	}

}
