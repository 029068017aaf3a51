/*
 * Holds a football team's details (int id, city, logo, nickname, description, website, name,
 * league, stadium, founding, code). In a second role it holds a home-page banner ad with images,
 * title, links, time window, creation time and status. The ad role reads name through getContent
 * and maps bgUrl and headUrl to the large and small image getters.
 */
package com.lanrevia.talkball.bean;

public final class Team {

	/**
	 * Primitive int, so it is 0 rather than null until setId runs.
	 */
	private int id;
	private String city, logo, nickname, description, website;
	private String name, league, stadium, founded, code;


	public final String getDescription() {
		return description;
	}

	public final void setId(final int id) {
		this.id = id;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(final String city) {
		this.city = city;
	}

	public final String getLogo() {
		return logo;
	}

	public final void setLogo(final String logo) {
		this.logo = logo;
	}

	public final String getLeague() {
		return league;
	}

	public final void setLeague(final String league) {
		this.league = league;
	}

	public final String getStadium() {
		return stadium;
	}

	public final void setStadium(final String stadium) {
		this.stadium = stadium;
	}

	public final String getFounded() {
		return founded;
	}

	public final void setFounded(final String founded) {
		this.founded = founded;
	}

	public final String getWebsite() {
		return website;
	}

	public final void setWebsite(final String website) {
		this.website = website;
	}

	public final void setCode(final String code) {
		this.code = code;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	// 作首页横幅广告用(JsonDataParser.parseAds): 名称即 name, 背景大图、头图、标题、链接、报名链接、起止时间

	private String bgUrl, headUrl, title, url, startTime, endTime, createTime, status, applyUrl;

	/**
	 * bgUrl is the large image, and headUrl is returned as the small one by getSmallImageUrl.
	 */
	public final String getLargeImageUrl() {
		return bgUrl;
	}

	public final void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public final String getSmallImageUrl() {
		return headUrl;
	}

	public final void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns name, so the banner text comes from the same field setName writes; title is a
	 * separate field.
	 */
	public final String getContent() {
		return name;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Start and end stay the strings as received; nothing here compares them with the current
	 * time.
	 */
	public final String getStartTime() {
		return startTime;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Kept as given; no fixed set of values is checked here.
	 */
	public final void setStatus(String status) {
		this.status = status;
	}

	public final String getApplyUrl() {
		return applyUrl;
	}

	public final void setApplyUrl(String applyUrl) {
		this.applyUrl = applyUrl;
	}
}
