package com.lanrevia.talkball.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 帖子的一条评论: follow_id 为它所回复的评论链(逗号分隔的评论编号), 没有时为空
 */
public class Comment implements Serializable {

	private String id, follow_id;

	public static Comment parse(JSONObject object) {
		Comment comment = new Comment();
		comment.id = object.optString("id");
		comment.follow_id = object.optString("follow_id");
		return comment;
	}

	public String getId() {
		return id;
	}

	public String getFollow_id() {
		return follow_id;
	}
}
