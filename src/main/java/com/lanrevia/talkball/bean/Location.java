package com.lanrevia.talkball.bean;

/**
 * Coordinates are doubles defaulting to 0.0, so an unset position reads the same as latitude 0,
 * longitude 0.
 */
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
}
