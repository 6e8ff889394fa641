package com.dravaren.isl.models;

/**
 * Holds one version string, exposed through its single getter.
 */
public class PredictItVersion {

	private String version;

	public String getVersion() {
		return version;
	}
}
