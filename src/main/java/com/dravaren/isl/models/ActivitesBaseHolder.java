/*
 * Holds a list of ActivityObject under the field name predictions, set and read through its
 * accessors.
 */
package com.dravaren.isl.models;

import java.util.List;

public class ActivitesBaseHolder {
	private List<ActivityObject> predictions;

	public List<ActivityObject> getPredictions() {
		return predictions;
	}

	public void setPredictions(List<ActivityObject> predictions) {
		this.predictions = predictions;
	}

}
