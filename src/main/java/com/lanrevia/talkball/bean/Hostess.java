/*
 * One class serves two shapes: parseHost fills the host fields from a program's host entry, and
 * parse fills success, users and count from a host-list reply. The fields of the other shape keep
 * their defaults.
 */
package com.lanrevia.talkball.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主播: 节目里的一位主播(头像、名称、会员编号), 也是主播列表接口的返回(成功与否、本页的主播、本页条数)
 */
public class Hostess implements Serializable {

	private String memberId, account, memberLogo;

	private boolean success;
	private int count;
	private ArrayList<User> users = new ArrayList<User>();

	static Hostess parseHost(JSONObject object) {
		Hostess host = new Hostess();
		host.memberId = object.optString("member_id");
		// nick_name wins; when it is missing the account value is used, and when both are missing
		// the result is empty.
		host.account = object.optString("nick_name", object.optString("account"));
		host.memberLogo = object.optString("member_logo");
		return host;
	}

	/**
	 * 主播列表: {success, msg, count, result: [用户...]}
	 */
	public static Hostess parse(JSONObject response) {
		// A null reply gives null rather than an empty object.
		if (response == null) {
			return null;
		}
		Hostess hostess = new Hostess();
		hostess.success = response.optBoolean("success");
		JSONArray list = response.optJSONArray("result");
		for (int i = 0; list != null && i < list.length(); i++) {
			hostess.users.add(User.parse(list.optJSONObject(i)));
		}
		// count falls back to the number of parsed users; e.g. 5 users and no "count" key give 5.
		hostess.count = response.optInt("count", hostess.users.size());
		return hostess;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getAccount() {
		return account;
	}

	public String getMemberLogo() {
		return memberLogo;
	}

	public boolean getSuccess() {
		return success;
	}

	public ArrayList<User> getUsers() {
		return users;
	}

	public int getCount() {
		return count;
	}
}
