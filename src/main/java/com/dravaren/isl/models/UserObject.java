/*
 * Immutable user record of id, name and coins, stored by DbManager and held by IslApp.
 */
package com.dravaren.isl.models;

public class UserObject {

	private String id;
	private String name;
	private int coins;

	public UserObject(String id, String name, int coins) {
		this.id = id;
		this.name = name;
		this.coins = coins;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getCoins() {
		return coins;
	}
}
