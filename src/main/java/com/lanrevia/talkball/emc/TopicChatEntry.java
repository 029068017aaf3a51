/*
 * Takes the user into a topic's voice chat room through server requests. joinTopicRoom shows a
 * loading dialog and posts a signed request for the topic's room to ChatRoomEnterHandler.
 * joinGroup posts a signed join request to JoinGroupHandler, and openTopicChat starts
 * TopicChatActivity with the room. Both handlers receive this object, whose loadingDialog
 * hideProgressDialog closes and clears.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.content.Intent;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.TopicChatActivity;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.HttpUtils;

/**
 * 进入话题的语音聊天室: 先取话题的聊天室(ChatRoomEnterHandler), 未入群的先入群(JoinGroupHandler), 再打开 TopicChatActivity
 */
public final class TopicChatEntry {

    /**
     * ChatRoomEnterHandler.class and JoinGroupHandler.class will use it!
     */
    LoadingDialog loadingDialog;
    /**
     * Used to build the dialog and the URLs' follow-up handler, and to start TopicChatActivity.
     */
    Context context;
    /**
     * 服务器返回的话题聊天室
     */
    Talk topic;

    public TopicChatEntry(Context context) {
        this.context = context;
    }

    /**
     * open the topic chat room
     */
    public void openTopicChat(Talk chatRoom) {
        // The room travels to TopicChatActivity under the CHATROOM extra key.
        Intent intent = new Intent(context, TopicChatActivity.class).putExtra("CHATROOM", chatRoom);
        context.startActivity(intent);
    }

    public void joinTopicRoom(Talk talk) {
        loadingDialog = new LoadingDialog(context, "正在进入聊天室...");
        // A touch outside does not close it, so it stays until hideProgressDialog runs.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // Signed with the current user's password and the topic id; ChatRoomEnterHandler receives
        // this entry, the context and the talk to carry on the flow.
        String signedUrl = HttpUtils.buildSignedUrl("http://api.chatapp.example/app/chat/gettopicgrouplist",
                TalkBallApplication.getInstance().getPassword(), talk.getTopicId());
        HttpUtils.getClient().post(signedUrl, new ChatRoomEnterHandler(this, context, talk));
    }

    /**
     * is not group member. then join group and open chat room
     */
    void joinGroup(Talk talk) {
        // Signed the same way as joinTopicRoom, but keyed by the group id instead of the topic id.
        String joinGroupUrl = HttpUtils.buildSignedUrl("http://api.chatapp.example/app/chat/entergroup",
                TalkBallApplication.getInstance().getPassword(), talk.getGroupId());
        HttpUtils.getClient().post(joinGroupUrl, new JoinGroupHandler(this, talk));
    }

    /**
     * Leaves the dialog alone when it is null or already hidden; clearing the field makes a second
     * call a no-op.
     */
    void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
