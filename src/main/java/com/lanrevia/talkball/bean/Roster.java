/*
 * Holds a team lineup: id, name, code and enabled flag, team name, formation, kit image and
 * colour, and home or away side. It also keeps two Location lists: starters in locations and
 * substitutes in alternates. setFirstList and setBenchList are aliases that fill those two lists.
 */
package com.lanrevia.talkball.bean;

import java.util.List;

public final class Roster {

	private String id, name, code, description;
	/**
	 * Defaults to false until setEnabled(true).
	 */
	private boolean enabled;

	/**
	 * The lists are kept as the references passed in, so later changes by the caller show through
	 * getLocations.
	 */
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

	public final void setLocations(List<Location> locations) {
		this.locations = locations;
	}

	public final List<Location> getLocations() {
		return locations;
	}

	public final void setAlternates(List<Location> alternates) {
		this.alternates = alternates;
	}

	// 阵容: 球队名、阵型、球衣图和颜色、主客队; 首发为locations, 替补为alternates

	private String teamName, teamForm, clothesUrl, clothesColor;
	private boolean home;

	public final String getTeamName() {
		return teamName;
	}

	public final void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public final void setTeamForm(String teamForm) {
		this.teamForm = teamForm;
	}

	public final void setClothesUrl(String clothesUrl) {
		this.clothesUrl = clothesUrl;
	}

	public final void setClothesColor(String clothesColor) {
		this.clothesColor = clothesColor;
	}

	/** 球员头像用的球衣图 */
	public final String getLogo() {
		return clothesUrl;
	}

	/**
	 * Defaults to false, so a roster never given setHome(true) counts as the away side.
	 */
	public final boolean isHome() {
		return home;
	}

	public final void setHome(boolean home) {
		this.home = home;
	}

	public final void setFirstList(List<Location> firstList) {
		setLocations(firstList);
	}

	public final void setBenchList(List<Location> benchList) {
		setAlternates(benchList);
	}
}
