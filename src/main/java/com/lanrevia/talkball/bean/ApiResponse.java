/*
 * Wraps a JSON reply and hands out its "result" value, typed by the caller.
 */
package com.lanrevia.talkball.bean;

import org.json.JSONObject;

/**
 * 新版接口的返回: success, msg 和结果 result
 */
public class ApiResponse<T> {
	private final JSONObject json;

	public ApiResponse(JSONObject json) {
		this.json = json;
	}

	/**
	 * 结果为数组时是节目列表(取数组结果的只有节目页), 转成 List<ChatRoom>
	 */
	@SuppressWarnings("unchecked")
	public T getResult() {
		// Array results become List<ChatRoom>; anything else is cast unchecked, so a wrong T fails
		// only where the caller uses the value.
		Object result = json.opt("result");
		if (result instanceof org.json.JSONArray) {
			return (T) ChatRoom.parseList((org.json.JSONArray) result);
		}
		return (T) result;
	}
}
