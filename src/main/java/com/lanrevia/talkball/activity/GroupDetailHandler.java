/*
 * Copies a "group_detail" reply into ChatRoomActivity's chatRoom and marks the current account as
 * joined. It then saves the room locally, rebinds the activity to it and closes the loading
 * dialog. An error reply closes the dialog and toasts the server's state_desc, falling back to a
 * generic group-info message.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 处理群资料
 *
 */
final class GroupDetailHandler extends BaseResponseHandler {

    final ChatRoomActivity activity;

    GroupDetailHandler(ChatRoomActivity activity,
                       Context context) {

        super(context);
        this.activity = activity;
    }

    @Override
    public final void handleSuccess(String stateInfo) {
        // 保存群信息到本地
        JSONObject groupInfo = JsonUtils.optJSONObject(stateInfo, "group_detail", null);
        // Without "group_detail", nothing is saved or rebound and the progress dialog stays open.
        if (null != groupInfo) {
            activity.chatRoom.setOwner(JsonUtils.optStringFromObject(groupInfo, "owner", ""));
            activity.chatRoom.setHxGroupId(JsonUtils.optStringFromObject(groupInfo, "hx_groupid", ""));
            // Missing fields take these defaults: id "-1", maxnum "200", is_author "0", owner and
            // hx_groupid empty, while the title keeps its current value.
            activity.chatRoom.setId(JsonUtils.optStringFromObject(groupInfo, "id", "-1"));
            activity.chatRoom.setMaxNum(JsonUtils.optStringFromObject(groupInfo, "maxnum", "200"));
            activity.chatRoom.setIsAuthor(JsonUtils.optStringFromObject(groupInfo, "is_author", "0"));
            activity.chatRoom.setTitle(JsonUtils.optStringFromObject(groupInfo, "title", activity.chatRoom.getTitle()));
            // The room is tagged with the logged-in account's username before it is stored.
            activity.chatRoom.setCurrentUsername(TalkBallApplication.getInstance().getAccount().getUsername());
            activity.chatRoom.setJoined("Y");
            // Every field is set before saveLocal and bindChatRoom, so both the stored copy and
            // the screen see the finished room.
            activity.chatRoom.saveLocal();
            activity.bindChatRoom(activity.chatRoom);
            if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void handleError(Header[] headers, String stateInfo) {
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // If the reply has no "state_desc", the group_info_error string is shown instead.
        showToast(JsonUtils.optString(stateInfo, "state_desc", activity.getString(R.string.group_info_error)));
    }

}
