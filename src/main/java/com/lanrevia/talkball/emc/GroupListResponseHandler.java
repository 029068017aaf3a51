/*
 * Handles the match group-list response. If "group_list" is missing or holds no rooms, it
 * dismisses the loading dialog and shows a toast. Otherwise only the first room is used. For a
 * member ("Y" flag), it stores the match, asks ActivityUtils to finish ChatRoomActivity and opens
 * the room. For anyone else, it posts a signed enter-group request and leaves the dialog showing
 * for JoinGroupResponseHandler. Errors dismiss the dialog and show the server's state_desc.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.JsonDataParser;
import com.lanrevia.talkball.utils.ActivityUtils;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

final class GroupListResponseHandler extends BaseResponseHandler {
    final ChatRoomJoiner owner;
    private final Order match;

    GroupListResponseHandler(ChatRoomJoiner owner, Context context, Order match) {
        super(context);
        this.owner = owner;
        this.match = match;
    }

    @Override
    public void handleSuccess(String response) {
        JSONObject json = JsonUtils.optJSONObject(response, "group_list", null);
        if (null == json) {
            // This same dismiss-then-null step appears on every path that ends the request here.
            // Nulling the field lets the next join start from a clean state.
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
            }
            owner.loadingDialog = null;
            showToast("该比赛暂时没有聊天室！");
        } else {
            List<Talk> chatRooms = JsonDataParser.getInstance().loadChatRooms(json, true);
            if (chatRooms.size() == 0) {
                if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                    owner.loadingDialog.dismiss();
                }
                owner.loadingDialog = null;
                ToastUtils.showToast(owner.activity, "聊天室还没有创建！", 0);
            } else {
                // When the server lists several rooms, only the first is used.
                Talk chatRoom = chatRooms.get(0);
                if ("Y".equals(chatRoom.getMemberFlag())) {
                    // is group member, then goto chat room directly;
                    if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                        owner.loadingDialog.dismiss();

                    }
                    owner.loadingDialog = null;
                    // The match is stored before the room opens. The existing ChatRoomActivity is
                    // finished so a new one can take its place.
                    TalkBallApplication.getInstance().setAppInfo(match);
                    ActivityUtils.getInstance().finishActivity(ChatRoomActivity.class);
                    owner.openChatRoom(chatRoom);
                } else {
                    // is not group member. then join group and open chat room
                    String joinGroupUrl = HttpUtils.buildSignedUrl(
                            "http://api.chatapp.example/app/chat/entergroup",
                            TalkBallApplication.getInstance().getPassword(), chatRoom.getGroupId());
                    // The dialog is not dismissed here. JoinGroupResponseHandler closes it on both
                    // success and failure.
                    HttpUtils.getClient().post(joinGroupUrl,
                            new JoinGroupResponseHandler(owner, match, chatRoom));
                }
            }
        }
    }

    @Override
    public void handleError(Header[] headers, String response) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        owner.loadingDialog = null;
        // If the response has no "state_desc", a fixed no-chat-room message is shown instead.
        String error = JsonUtils.optString(response, "state_desc", "暂时没有聊天室！");
        showToast(error);
    }

}
