/*
 * Parses one program entry from JSON into a serializable object with string fields, a host list
 * and optional match details; parseList maps an array through parse. Every field is read with
 * optString, so a missing key gives an empty string instead of null, and values stay strings for
 * callers to interpret.
 */
package com.lanrevia.talkball.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 节目(节目房间): 主播、音频或视频、所属比赛和子项目
 * file_type "0" 为音频节目(主播头像和音频), 其它为视频节目(banner_url 为视频地址); type "2" 为回放
 */
public class ChatRoom implements Serializable {

	private String id, title, type, fileType, thumbUrl, bannerUrl, audioUrl, audioLength, premierUrl;
	private String dateStr, endTime, showStatus, subproject;
	/**
	 * Starts empty and is only appended to by parse, so getHostessList never returns null.
	 */
	private List<Hostess> hostessList = new ArrayList<Hostess>();
	/**
	 * Stays null when the JSON has no "match" object, so callers must check it.
	 */
	private Match match;

	public static ChatRoom parse(JSONObject object) {
		ChatRoom room = new ChatRoom();
		room.id = object.optString("id");
		room.title = object.optString("title");
		room.type = object.optString("type");
		room.fileType = object.optString("file_type");
		room.thumbUrl = object.optString("thumb_url");
		room.bannerUrl = object.optString("banner_url");
		room.audioUrl = object.optString("audio_url");
		room.audioLength = object.optString("audio_length");
		room.premierUrl = object.optString("premier_url");
		room.dateStr = object.optString("date_str");
		room.endTime = object.optString("end_time");
		room.showStatus = object.optString("show_status");
		room.subproject = object.optString("subproject");
		JSONArray hosts = object.optJSONArray("hostess");
		// A missing or non-array "hostess" leaves the list empty; a non-object element hands null
		// to Hostess.parseHost, which then throws.
		for (int i = 0; hosts != null && i < hosts.length(); i++) {
			room.hostessList.add(Hostess.parseHost(hosts.optJSONObject(i)));
		}
		JSONObject m = object.optJSONObject("match");
		// Match is filled through its setters with the same string values, both scores included as
		// strings.
		if (m != null) {
			room.match = new Match();
			room.match.setMatchId(m.optString("match_id"));
			room.match.setHomeName(m.optString("home_name"));
			room.match.setHostName(m.optString("host_name"));
			room.match.setHomeLogo(m.optString("home_logo"));
			room.match.setHostLogo(m.optString("host_logo"));
			room.match.setHomeScore(m.optString("home_score"));
			room.match.setHostScore(m.optString("host_score"));
		}
		return room;
	}

	public static List<ChatRoom> parseList(JSONArray array) {
		List<ChatRoom> rooms = new ArrayList<ChatRoom>();
		// A null array gives an empty list; each element goes through parse, which needs a
		// JSONObject.
		for (int i = 0; array != null && i < array.length(); i++) {
			rooms.add(parse(array.optJSONObject(i)));
		}
		return rooms;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getFileType() {
		return fileType;
	}

	public String getThumb_url() {
		return thumbUrl;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public String getAudio_url() {
		return audioUrl;
	}

	public String getAudio_length() {
		return audioLength;
	}

	public String getPremier_url() {
		return premierUrl;
	}

	public String getDateStr() {
		return dateStr;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getShowStatus() {
		return showStatus;
	}

	public String getSubproject() {
		return subproject;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Hostess> getHostessList() {
		return hostessList;
	}

	public Match getMatch() {
		return match;
	}
}
