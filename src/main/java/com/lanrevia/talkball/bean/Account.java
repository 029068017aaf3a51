/*
 * Holds the signed-in account: session token, secret and password, login name, chat and
 * audio/video credentials, and profile fields. Profile values with no field of their own go
 * through User's setters into User fields with other names: education, income, sex and address
 * land in city, province, area and mobile; phone goes to region, email to remark, avatar to sign
 * and signature to contactEmail. getLoginUser treats a non-empty token as the signed-in state, and
 * clone gives a copy of all of this.
 */
package com.lanrevia.talkball.bean;

public class Account extends User implements Cloneable {

	private String token, secret, password;

	private String loginName, userId, avIdentifier;

	/** 登录返回的 user_detail: 环信密码、腾讯云签名、令牌时间、邮箱/手机绑定状态 */
	private String chatPassword, qcloudSig, tokenTime, bindEmail, bindMobile;

	/** 个人资料(修改资料时提交) */
	private String height, weight, gender, countryCode;

	public final String getChatPassword() {
		return chatPassword;
	}

	public final void setChatPassword(String chatPassword) {
		this.chatPassword = chatPassword;
	}

	public final void setQcloudSig(String qcloudSig) {
		this.qcloudSig = qcloudSig;
	}

	public final void setTokenTime(String tokenTime) {
		this.tokenTime = tokenTime;
	}

	public final void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}

	public final void setBindMobile(String bindMobile) {
		this.bindMobile = bindMobile;
	}

	/** 邮箱绑定状态 "1"/"0" */
	public final String getBindEmail() {
		return bindEmail;
	}

	/** 个人设置页的资料: 存在 UserDao 填入的字段里(学历 city、收入 province、性别 area、地址 mobile) */
	public final String getEducation() {
		return getCity();
	}

	public final void setEducation(String education) {
		setCity(education);
	}

	public final String getIncome() {
		return getProvince();
	}

	public final void setIncome(String income) {
		setProvince(income);
	}

	public final String getSex() {
		return getArea();
	}

	public final void setSex(String sex) {
		setArea(sex);
	}

	public final String getAddress() {
		return getMobile();
	}

	public final void setAddress(String address) {
		setMobile(address);
	}

	/**
	 * Goes through getPhone, so the mobile phone is stored in User.region; setMobilePhone writes
	 * region the same way.
	 */
	public final String getMobilePhone() {
		return getPhone();
	}

	public final void setMobilePhone(String mobilePhone) {
		setPhone(mobilePhone);
	}

	/**
	 * Reads contactEmail, the same User field that setSignature writes.
	 */
	public final String getSignature() {
		return getContactEmail();
	}

	/**
	 * Same storage as setAvatar: the logo ends up in User.sign, which getAvatar reads back.
	 */
	public final void setMemberLogo(String memberLogo) {
		setAvatar(memberLogo);
	}

	public final String getHeight() {
		return height;
	}

	public final String getWeight() {
		return weight;
	}

	public final String getGender() {
		return gender;
	}

	public final String getCountryCode() {
		return countryCode;
	}

	/** 登录用的账号(用户名、手机或邮箱), 下次启动时用它自动登录 */
	public final String getLoginName() {
		return loginName;
	}

	public final void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	/** 腾讯音视频的登录标识 */
	public final String getAvIdentifier() {
		return avIdentifier;
	}

	public final void setAvIdentifier(String avIdentifier) {
		this.avIdentifier = avIdentifier;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	/** 已登录(有会话令牌)时为本账号, 否则为null */
	public final User getLoginUser() {
		// Both null and "" count as signed out, so clearing the token with either value makes this
		// return null.
		return token == null || token.isEmpty() ? null : this;
	}

	public final String getPassword() {
		return password;
	}

	public final void setSecret(String secret) {
		this.secret = secret;
	}

	public final String getPhone() {
		return getRegion();
	}

	public final void setSignature(String signature) {
		setContactEmail(signature);
	}

	public final String getEmail() {
		return getRemark();
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getAvatar() {
		return getSign();
	}

	public final void setPhone(String phone) {
		setRegion(phone);
	}

	public final void setEmail(String email) {
		setRemark(email);
	}

	public final void setAvatar(String avatar) {
		setSign(avatar);
	}

	/**
	 * Object.clone copies every field one by one, so the clone shares the same String values and
	 * the inherited User state; if CloneNotSupportedException is thrown the result is null.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
}
