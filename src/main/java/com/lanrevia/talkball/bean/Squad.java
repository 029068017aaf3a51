/*
 * Describes one side's lineup: team name, formation, kit colour and image address, whether it is
 * the home side, and two lists of Footballer objects for head and benth entries.
 */
package com.lanrevia.talkball.bean;

import java.util.List;

public class Squad {
	
	private String teamForm;
	
	private String teamName;

	private String clothesColor;
	
	private String clothesUrl;
	
	/**
	 * Read through isHome and written through setHome.
	 */
	private boolean isHome;
	
	/**
	 * Both lists are stored and returned by reference, so edits through a getter change this
	 * Squad's own lists; they stay null until set.
	 */
	private List<Footballer> headList;
	
	private List<Footballer> benthList;

	public List<Footballer> getBenthList() {
		return benthList;
	}

	public String getClothesColor() {
		return clothesColor;
	}

	public String getClothesUrl() {
		return clothesUrl;
	}

	public List<Footballer> getHeadList() {
		return headList;
	}

	public String getTeamForm() {
		return teamForm;
	}

	public String getTeamName() {
		return teamName;
	}

	public boolean isHome() {
		return isHome;
	}

	public void setBenthList(List<Footballer> benthList) {
		this.benthList = benthList;
	}

	public void setClothesColor(String clothesColor) {
		this.clothesColor = clothesColor;
	}

	public void setClothesUrl(String clothesUrl) {
		this.clothesUrl = clothesUrl;
	}

	public void setHeadList(List<Footballer> headList) {
		this.headList = headList;
	}

	public void setHome(boolean isHome) {
		this.isHome = isHome;
	}

	public void setTeamForm(String teamForm) {
		this.teamForm = teamForm;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	
	
	
	
}
