/*
 * Decides, for a talk, whether to create a room, leave the current room, or just announce that the
 * requested room is already joined.
 */
package com.tencent.avsdk;

import android.content.Intent;
import android.os.Bundle;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Talk;

public class QavUtils {

    /**
     * 初始/加入AV房间
     */
    public static void createRoomFormQavsdk(boolean isHost, Talk talk) {
        QavsdkControl av_control = TalkBallApplication.getInstance().getAvControl();
        if (av_control == null)
            return;

        long roomID = Long.valueOf(talk.getRoomId());
        long roomid = av_control.getRoomId();
        // A stored id of 0 means no room is joined yet. When the ids differ, this method only
        // closes the current room.
        if (roomid == 0) {//还没加入房间
            av_control.onCreate(isHost);
            av_control.createRoom(roomID, talk);
        }else if (roomID != roomid) { //切换房间
            av_control.closeRoom();
        }else{
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CHATROOM", talk);
            intent.setAction("action_room_create_complete");
            intent.putExtras(bundle);
            TalkBallApplication.getInstance().sendBroadcast(intent);
        }
    }

}
