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

	@SuppressWarnings("unchecked")
	public T getResult() {
		return (T) json.opt("result");
	}
}
