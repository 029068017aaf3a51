/*
 * Handles the reply to a request to enter a topic chat room. Its "group_list" object is parsed
 * into owner.topic, and the room's id, name, icon, description and type are copied into the Talk.
 * The handler also records whether the current user is among the room's album usernames. Depending
 * on the auth flag it then either opens the chat at once or calls owner.joinGroup, and that join
 * branch does not hide the progress dialog here.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.emc.chat.ChatMessages;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.JsonDataParser;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ListUtils;

final class ChatRoomEnterHandler extends BaseResponseHandler {
	final TopicChatEntry owner;

	private final Talk talk;
	
	ChatRoomEnterHandler(TopicChatEntry owner, Context context, Talk talk) {
		super(context);
		
		this.owner = owner;
		this.talk = talk;
	}
	
	@Override
	public void handleSuccess(String resJsonString) {
		JSONObject jChatRoom = JsonUtils.optJSONObject(resJsonString, "group_list", null);
		// A reply without "group_list" ends the attempt with a toast and hides the progress
		// dialog.
		if (jChatRoom == null) {
			owner.hideProgressDialog();
			showToast("暂时还不能进入话题聊天室！");
			return;
		}
		owner.topic = JsonDataParser.getInstance().parseChatRoom(jChatRoom);
		// Both a failed parse and a parsed room without a group id are rejected, because the group
		// id is what gets copied into the Talk.
		if (owner.topic == null || owner.topic.getGroupId() == null) {
			showToast("暂时还不能进入话题聊天室！");
			owner.hideProgressDialog();
			return;
		}
		talk.setGroupId(owner.topic.getGroupId());
		talk.setGroupName(owner.topic.getGroupName());
		talk.setIconUrl(owner.topic.getIconUrl());
		talk.setDescription(owner.topic.getDescription());
		talk.setGroupType(owner.topic.getGroupType());

		List<Album> albums = owner.topic.getAlbums();
		if (!ListUtils.isEmpty(albums)) {
			List<String> members = new ArrayList<String>();
			for (Album mb : albums) {
				members.add(mb.getUsername());
			}
			// The result of containsCurrentUser over the album usernames becomes the admin flag;
			// when there are no albums the flag is left unchanged.
			talk.setCurrentUserAdmin(ChatMessages.getInstance().containsCurrentUser(members));
		}

		// Only an auth flag of exactly "Y" opens the chat directly; any other value, including
		// null, goes through joinGroup.
		if ("Y".equals(owner.topic.getAuthFlag())) {
			owner.hideProgressDialog();
			owner.openTopicChat(talk);
		} else {
			owner.joinGroup(talk);
		}
	}

	@Override
	public void handleError(Header[] headers, String resJsonString) {
		owner.hideProgressDialog();
		showToast(JsonUtils.optString(resJsonString, "state_desc", "暂时没有聊天室！"));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String resJsonString, Throwable e) {
		super.onFailure(statusCode, headers, resJsonString, e);
		owner.hideProgressDialog();
	}
}
