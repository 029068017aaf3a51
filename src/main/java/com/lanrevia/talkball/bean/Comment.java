/*
 * Holds one comment parsed from JSON, with every field kept as a string read by optString, so
 * missing keys become empty strings.
 */
package com.lanrevia.talkball.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 帖子的一条评论: follow_id 为它所回复的评论链(逗号分隔的评论编号), 没有时为空
 */
public class Comment implements Serializable {

	/**
	 * follow_id is read and returned unchanged; the comma-separated chain is not split here.
	 */
	private String id, follow_id;
	/** 评论者的编号、昵称、头像, 内容, 时间(秒) */
	private String member_id, nick_name, member_logo, content, time;

	/**
	 * Needs a non-null object; every key is optional and falls back to an empty string.
	 */
	public static Comment parse(JSONObject object) {
		Comment comment = new Comment();
		comment.id = object.optString("id");
		comment.follow_id = object.optString("follow_id");
		comment.member_id = object.optString("member_id");
		comment.nick_name = object.optString("nick_name");
		comment.member_logo = object.optString("member_logo");
		comment.content = object.optString("content");
		comment.time = object.optString("time");
		return comment;
	}

	public String getMember_id() {
		return member_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getMember_logo() {
		return member_logo;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getId() {
		return id;
	}

	public String getFollow_id() {
		return follow_id;
	}
}
