/*
 * Handles the server reply that lists a match's group chats and fills a drop-down popup under the
 * given anchor view. Rooms are split into joined and not-yet-joined lists; each list gets a title
 * row before it, and the joined list comes first.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.controls.ItemListPopup;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.JsonDataParser;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 本场比赛的群列表: 已加入的群在"群组"下, 其余在"待加入的群"下, 填进标题下的弹出列表
 */
final class GroupPopupHandler extends BaseResponseHandler {
	final ChatRoomClickHandler owner;
	private final ItemListPopup listPopup;
	private final View anchor;

	GroupPopupHandler(ChatRoomClickHandler owner, Context context, ItemListPopup listPopup, View anchor) {
		super(context);
		this.owner = owner;
		this.listPopup = listPopup;
		this.anchor = anchor;
	}

	@Override
	public void handleSuccess(String response) {
		// Without a group_list object the reply counts as having no rooms: a toast is shown and
		// the popup stays closed.
		JSONObject json = JsonUtils.optJSONObject(response, "group_list", null);
		if (json == null) {
			showToast("该比赛暂时没有聊天室！");
			return;
		}
		List<Talk> joined = new ArrayList<Talk>();
		List<Talk> others = new ArrayList<Talk>();
		for (Talk room : JsonDataParser.getInstance().loadChatRooms(json, true)) {
			// Only the exact value "Y" counts as joined; null or any other value puts the room in
			// the second list.
			if ("Y".equals(room.getJoined())) {
				joined.add(room);
			} else {
				others.add(room);
			}
		}
		List<Talk> rows = new ArrayList<Talk>();
		addSection(rows, R.string.group, joined);
		addSection(rows, R.string.pending_group, others);
		listPopup.setItems(rows);
		listPopup.showAsDropDown(anchor);
	}

	/**
	 * An empty list adds nothing, not even its title; if both lists are empty, the popup still
	 * opens with no rows. Title rows are bare Talk objects with only a name set.
	 */
	private void addSection(List<Talk> rows, int titleRes, List<Talk> rooms) {
		if (!rooms.isEmpty()) {
			Talk title = new Talk();
			title.setName(anchor.getContext().getString(titleRes));
			rows.add(title);
			rows.addAll(rooms);
		}
	}

	@Override
	public void handleError(Header[] headers, String response) {
		// Shows the server's state_desc text, or a fixed fallback message when it is absent.
		showToast(JsonUtils.optString(response, "state_desc", "暂时没有聊天室！"));
	}
}
