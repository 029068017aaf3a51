/*
 * Parses one quiz question from JSON: id and text fields, the correct and member answers as string
 * arrays, and the key-value options. Answers stay null, not empty arrays, when their key is
 * missing, so null is how callers tell that no answer exists. setMember_answer lets callers
 * replace the member's answer in place.
 */
package com.lanrevia.talkball.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目里的一道竞猜: prize_type "1" 猜比分(答案为两个数), 其它为选择题(答案为所选项的 key)
 * end_time 为截止时间(秒); member_answer 为我的答案, 未答时为空
 */
public class Prizes {

	/**
	 * Option entry filled only by parse; it has no setters.
	 */
	public static class Options {
		private String key, value;

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}

	private String id, title, prize, prizeType, endTime;
	private String[] answer, memberAnswer;
	private List<Options> options = new ArrayList<Options>();

	/**
	 * Copies each element as a string, e.g. [2, 1] becomes {"2", "1"}; a null array gives null.
	 */
	private static String[] strings(JSONArray array) {
		if (array == null) {
			return null;
		}
		String[] values = new String[array.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = array.optString(i);
		}
		return values;
	}

	public static Prizes parse(JSONObject object) {
		Prizes prize = new Prizes();
		prize.id = object.optString("id");
		prize.title = object.optString("title");
		prize.prize = object.optString("prize");
		prize.prizeType = object.optString("prize_type");
		prize.endTime = object.optString("end_time");
		prize.answer = strings(object.optJSONArray("answer"));
		prize.memberAnswer = strings(object.optJSONArray("member_answer"));
		JSONArray options = object.optJSONArray("options");
		// A non-object element in "options" makes optJSONObject return null, and the key lookup
		// then throws NullPointerException.
		for (int i = 0; options != null && i < options.length(); i++) {
			Options option = new Options();
			option.key = options.optJSONObject(i).optString("key");
			option.value = options.optJSONObject(i).optString("value");
			prize.options.add(option);
		}
		return prize;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrize() {
		return prize;
	}

	public String getPrize_type() {
		return prizeType;
	}

	public String getEnd_time() {
		return endTime;
	}

	public String[] getAnswer() {
		return answer;
	}

	public String[] getMember_answer() {
		return memberAnswer;
	}

	public void setMember_answer(String[] memberAnswer) {
		this.memberAnswer = memberAnswer;
	}

	public List<Options> getOptions() {
		return options;
	}
}
