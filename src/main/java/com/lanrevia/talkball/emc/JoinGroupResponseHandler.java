/*
 * Handles the enter-group response posted for a user who is not yet a member. Every outcome first
 * dismisses and clears the ChatRoomJoiner loading dialog. A state_code of "1" stores the match,
 * finishes ChatRoomActivity and opens the room, the same as the member path. A code of "0" tells
 * the user to wait for the group owner's approval. Any other code shows state_desc or a default
 * message.
 */
package com.lanrevia.talkball.emc;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.utils.ActivityUtils;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;

final class JoinGroupResponseHandler extends TextHttpResponseHandler {
    final ChatRoomJoiner owner;
    private final Order match;
    private final Talk chatRoom;

    JoinGroupResponseHandler(ChatRoomJoiner owner, Order match, Talk chatRoom) {
        this.owner = owner;
        this.match = match;
        this.chatRoom = chatRoom;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        // A transport or HTTP failure only shows a join-failed toast; the room is not opened.
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        owner.loadingDialog = null;
        ToastUtils.showToast(owner.activity, "加入群失败！", 0);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
        owner.loadingDialog = null;
        // A missing state_code reads as "-1", which falls into the last branch.
        String stateCode = JsonUtils.optString(response, "state_code", "-1");
        if ("0".equals(stateCode)) {
            // 需要群主同意
            ToastUtils.showToast(owner.activity, "加群成功，请等待群主同意！", 0);
        } else if ("1".equals(stateCode)) {
            // 成功入群
            TalkBallApplication.getInstance().setAppInfo(match);
            ActivityUtils.getInstance().finishActivity(ChatRoomActivity.class);
            owner.openChatRoom(chatRoom);
        } else {
            String desc = JsonUtils.optString(response, "state_desc", "加入群失败！");
            ToastUtils.showToast(owner.activity, desc, 0);
        }
    }

}
