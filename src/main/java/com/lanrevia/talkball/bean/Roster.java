package com.lanrevia.talkball.bean;

import java.util.List;

/**
 * Location lists are stored by reference and are null until set; enabled starts false.
 */
public final class Roster {

	private String id, name, code, description;
	private boolean enabled;

	private List<Location> locations, alternates;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Later changes to the caller's list show up here, since no copy is made.
	 */
	public final void setLocations(List<Location> locations) {
		this.locations = locations;
	}

	public final List<Location> getLocations() {
		return locations;
	}

	public final void setAlternates(List<Location> alternates) {
		this.alternates = alternates;
	}
}
