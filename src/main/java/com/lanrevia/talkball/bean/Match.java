/*
 * Carries one match's identifiers, its league and event names, and two sides, home and host, each
 * with a name, logo, score and a Sup value, all as strings behind plain getters and setters.
 * Nothing here parses or checks them, so scores stay text and any numeric use needs a conversion
 * by the caller.
 */
package com.lanrevia.talkball.bean;

import java.io.Serializable;

public class Match implements Serializable{
	/**
	 * Changing this value makes Match objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * eventId and leagueId are independent strings; nothing here checks that they agree with
	 * eventName or leagueName.
	 */
	private String eventId;
	private String eventName;
	private String homeLogo;
	private String homeName;
	private String homeScore;
	private String homeSup;
	private String hostLogo;
	private String hostName;
	private String hostScore;
	private String hostSup;
	private String leagueId;
	private String leagueName;
	private String matchId;
	/**
	 * Static accessor for the serialization constant; it always returns 1 and reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getEventId() {
		return eventId;
	}
	public String getEventName() {
		return eventName;
	}
	public String getHomeLogo() {
		return homeLogo;
	}
	public String getHomeName() {
		return homeName;
	}
	public String getHomeScore() {
		return homeScore;
	}
	public String getHomeSup() {
		return homeSup;
	}
	public String getHostLogo() {
		return hostLogo;
	}
	public String getHostName() {
		return hostName;
	}
	public String getHostScore() {
		return hostScore;
	}
	public String getHostSup() {
		return hostSup;
	}
	public String getLeagueId() {
		return leagueId;
	}
	public String getLeagueName() {
		return leagueName;
	}
	public String getMatchId() {
		return matchId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public void setHomeLogo(String homeLogo) {
		this.homeLogo = homeLogo;
	}
	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}
	public void setHomeScore(String homeScore) {
		this.homeScore = homeScore;
	}
	public void setHomeSup(String homeSup) {
		this.homeSup = homeSup;
	}
	public void setHostLogo(String hostLogo) {
		this.hostLogo = hostLogo;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public void setHostScore(String hostScore) {
		this.hostScore = hostScore;
	}
	public void setHostSup(String hostSup) {
		this.hostSup = hostSup;
	}
	public void setLeagueId(String leagueId) {
		this.leagueId = leagueId;
	}
	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

}
