/*
 * Holds one invitation or notice: sender, receiver, message, title, time, count and an
 * InviteStatus. It also carries the friend-request and group-application fields: username, group
 * id and name, reason, account, logo, nick and sign. Callers fill it through setters and read it
 * back through getters. id is kept as a String whether it is set from a String or an int.
 */
package com.lanrevia.talkball.bean;

public final class Invitation {

	private String sender, receiver, id, message, title;
	// 环信通知（好友邀请、入群申请）的字段
	private String username, groupId, groupName, reason, account, logo, nick, sign;
	private String note;
	/**
	 * Stored as a long and returned unchanged by getTime; it stays 0 until setTime runs.
	 */
	private long time;
	private int count;

	/**
	 * Null until setStatus is called, since it has no default.
	 */
	private InviteStatus status;

	public final String getId() {
		return id;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setStatus(InviteStatus status) {
		this.status = status;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getReceiver() {
		return receiver;
	}

	public final void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public final String getMessage() {
		return message;
	}

	public final long getTime() {
		return time;
	}

	public final String getSender() {
		return sender;
	}

	public final void setSender(String sender) {
		this.sender = sender;
	}

	public final InviteStatus getStatus() {
		return status;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getCount() {
		return count;
	}

	/**
	 * Converts the int to decimal text, so setId(42) and setId("42") leave the same id; a negative
	 * int keeps its sign, e.g. -7 becomes "-7".
	 */
	public final void setId(int id) {
		this.id = String.valueOf(id);
	}

	public final String getUsername() {
		return username;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final String getGroupId() {
		return groupId;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public final String getGroupName() {
		return groupName;
	}

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public final String getReason() {
		return reason;
	}

	public final void setReason(String reason) {
		this.reason = reason;
	}

	public final String getAccount() {
		return account;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final String getLogo() {
		return logo;
	}

	public final void setLogo(String logo) {
		this.logo = logo;
	}

	public final void setNick(String nick) {
		this.nick = nick;
	}

	public final void setSign(String sign) {
		this.sign = sign;
	}
}
