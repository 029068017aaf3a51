/*
 * Plain mutable holder for a group chat's four string fields, set and read through final
 * accessors; nothing is parsed or checked here.
 */
package com.lanrevia.talkball.bean;

/**
 * 群聊: 服务器上的编号 id、群名 title、环信群号 hx_groupid, hx_username 为群主的环信用户名
 */
public final class Group {

	/**
	 * All four fields start null until their setters run.
	 */
	private String id, title, hx_groupid, hx_username;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getHx_groupid() {
		return hx_groupid;
	}

	public final void setHx_groupid(String hx_groupid) {
		this.hx_groupid = hx_groupid;
	}

	public final String getHx_username() {
		return hx_username;
	}

	public final void setHx_username(String hx_username) {
		this.hx_username = hx_username;
	}
}
