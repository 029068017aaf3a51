/*
 * Carries a photo album (title, cover, links, sort order, photo list) and, in a second role, a
 * streamer's profile read by chat-room and topic code. In the streamer role, name doubles as the
 * nickname. memberLogo is returned by all three avatar getters and written by both setAvatar and
 * setMemberLogo. hxUsername answers getUsername, getHxUsername and getUserId. Instances are
 * Serializable together with their Photo list.
 */
package com.lanrevia.talkball.bean;

import java.io.Serializable;
import java.util.List;

public final class Album implements Serializable {

	private String title, id, name, date, description, cover, url;
	private String shareUrl, sortOrder, type, tag, updatedAt;
	
	/**
	 * Photo is Serializable as well and holds an Album reference, so the album and its photos
	 * serialize as one object graph.
	 */
	private List<Photo> photos;

	public final String getName() {
		return name;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final void setCover(final String cover) {
		this.cover = cover;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(final String date) {
		this.date = date;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	public final void setShareUrl(final String url) {
		this.shareUrl = url;
	}

	public final void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setPhotos(final List<Photo> photos) {
		this.photos = photos;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	// 作主播(zhubo)用: 昵称即 name, 头像 member_logo, 环信账号 hx_username 即用户名

	private String account, memberLogo, email, mobilePhone, hxUsername, sex, address, signature;
	private String birthday, education, income;

	public final String getNickname() {
		return name;
	}

	/**
	 * Writes name, so getName and getNickname both return the new value.
	 */
	public final void setNickName(String nickName) {
		this.name = nickName;
	}

	public final String getAvatarUrl() {
		return memberLogo;
	}

	public final String getAvatar() {
		return memberLogo;
	}

	public final String getImageUrl() {
		return memberLogo;
	}

	/**
	 * Shares memberLogo with setAvatar; whichever is called last wins.
	 */
	public final void setMemberLogo(String memberLogo) {
		this.memberLogo = memberLogo;
	}

	public final void setAvatar(String avatar) {
		this.memberLogo = avatar;
	}

	/**
	 * Talk.getAdmins collects this value from each host, and Talk.getHostAvatar reads getAvatar
	 * from the first one.
	 */
	public final String getUsername() {
		return hxUsername;
	}

	public final String getHxUsername() {
		return hxUsername;
	}

	public final String getUserId() {
		return hxUsername;
	}

	public final void setHxUsername(String hxUsername) {
		this.hxUsername = hxUsername;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final void setEducation(String education) {
		this.education = education;
	}

	public final void setIncome(String income) {
		this.income = income;
	}
}
