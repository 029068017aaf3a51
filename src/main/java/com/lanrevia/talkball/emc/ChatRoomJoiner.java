/*
 * Joins the chat room of a match and opens it. joinMatchChat shows a loading dialog and posts a
 * signed group-list request, which GroupListResponseHandler handles. That handler opens the room
 * directly or, through JoinGroupResponseHandler, joins the group first. The handlers read the
 * package-visible activity and loadingDialog fields, dismiss the dialog, and finish by calling
 * openChatRoom.
 */
package com.lanrevia.talkball.emc;

import android.app.Activity;
import android.content.Intent;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.HttpUtils;

public final class ChatRoomJoiner {

    /**
     * GroupListResponseHandler.class and JoinGroupResponseHandler.class will use it!
     */
    LoadingDialog loadingDialog;
    Activity activity;

    public ChatRoomJoiner(Activity activity) {
        this.activity = activity;
    }

    /**
     * open the chat room
     */
    public void openChatRoom(Talk chatRoom) {
        // The room travels as the "chat_room" extra, and the result comes back to this activity's
        // onActivityResult with request code 0.
        Intent intent = new Intent(activity, ChatRoomActivity.class).putExtra("chatType",
                2).putExtra("chat_room", chatRoom);
        activity.startActivityForResult(intent, 0);
    }

    public void joinMatchChat(Order order) {
        loadingDialog = new LoadingDialog(activity, "正在进入聊天室...");
        // Outside touches cannot close the dialog, so it stays up until one of the response
        // handlers dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // The URL is signed with the application password and the match id.
        String signedUrl = HttpUtils.buildSignedUrl("http://api.chatapp.example/app/chat/getmatchgrouplist",
                TalkBallApplication.getInstance().getPassword(), order.getMatchId());
        HttpUtils.getClient().post(signedUrl, new GroupListResponseHandler(this, activity, order));
    }
}
