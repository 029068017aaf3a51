/*
 * Holds a named place with address, region and latitude/longitude. In a second use it holds a
 * player in a lineup: number, role and x/y position on the pitch. Roster keeps lists of these for
 * starters and substitutes.
 */
package com.lanrevia.talkball.bean;

public final class Location {

	private String name, address, region;
	private double latitude, longitude;

	public final String getName() {
		return name;
	}

	public final void setLatitude(final double latitude) {
		this.latitude = latitude;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getAddress() {
		return address;
	}

	public final void setLongitude(final double longitude) {
		this.longitude = longitude;
	}

	public final void setAddress(final String address) {
		this.address = address;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final void setRegion(final String region) {
		this.region = region;
	}

	public final double getLongitude() {
		return longitude;
	}

	// 作球员用: 名字即name, 号码、位置, 在球场上的坐标(占球场宽高的比例)

	private String number, role;
	/**
	 * Both default to 0.0; as fractions of pitch width and height, a value of 0.5 puts the player
	 * at the middle of that axis.
	 */
	private double x, y;

	public final String getPlayerNumber() {
		return number;
	}

	public final void setNumber(final String number) {
		this.number = number;
	}

	public final void setRole(final String role) {
		this.role = role;
	}

	public final double getX() {
		return x;
	}

	public final void setX(final double x) {
		this.x = x;
	}

	public final double getY() {
		return y;
	}

	public final void setY(final double y) {
		this.y = y;
	}
}
