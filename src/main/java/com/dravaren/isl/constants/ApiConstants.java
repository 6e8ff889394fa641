/*
 * Declares an empty interface nested in an empty interface.
 */
package com.dravaren.isl.constants;

public interface ApiConstants {

	public interface News {
	}
}
