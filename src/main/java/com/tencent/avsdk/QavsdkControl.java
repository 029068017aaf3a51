/*
 * Holds the SDK context and audio controllers and tracks the joined room id plus flags for create
 * and close in progress. createRoom sets the id and the create flag before calling the SDK, and
 * the room delegate clears the flag and broadcasts either success or a login error. closeRoom
 * zeroes the id at once, and the close callback clears both flags and broadcasts completion. The
 * mic and speaker can be muted and later restored through remembered change flags.
 */
package com.tencent.avsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoom;
import com.tencent.av.sdk.AVRoomMulti;
import com.lanrevia.talkball.bean.Talk;

public class QavsdkControl {
    private static final String TAG = "QavsdkControl";
    private AVContextControl mAVContextControl = null;
    private AVAudioControl mAVAudioControl = null;
    boolean mIsInCreateRoom = false;
    boolean mIsInCloseRoom = false;
    private long mRoomId = 0;
    /**
     * Set when closeSpeakerAndMic switched the mic off, so openSpeakerAndMic restores only what it
     * changed; isChanegeSpeaker does the same for the speaker.
     */
    boolean isChangeMic;//是否切换
    boolean isChanegeSpeaker;

    Context context;
    Talk topic;


    public QavsdkControl(Context context){
        this.context = context;

        mAVContextControl = new AVContextControl(context);
        mAVAudioControl = new AVAudioControl(this);
    }

    public void onCreate(boolean isHost){
        mAVAudioControl.initAVAudio(isHost);
    }

    public void onResume(){


    }

    public void onPause(){

    }


    public void closeContext(){
        mAVContextControl.closeContext();
    }

    public boolean hasAVContext(){
        return mAVContextControl.hasAVContext();
    }

    public boolean isHandfree(){
        return mAVAudioControl.isHandfree();
    }


    public AVAudioControl getAVAudioControl(){ return mAVAudioControl;}
    public AVContextControl getAVContextControl(){ return mAVContextControl; }
    public AVContext getAVContext(){
        return mAVContextControl.getAVContext();
    }

    public AVRoom getRoom(){
        return getAVContext()!=null ? getAVContext().getRoom() : null;
    }

    public Context getContext(){
        return context;
    }

    public long getRoomId(){
        return mRoomId;
    }

    public void setRoomId(long roomId){
        mRoomId = roomId;
    }

    public int startContext(String uin, String id_account_type){
        return mAVContextControl.startContext(uin, id_account_type);
    }

    /**
     * 创建房间
     */
    public void createRoom(long roomID,Talk talk) {
        topic = talk;
        // Stays true until OnRoomCompleteToDo or the close callback runs.
        mIsInCreateRoom = true;
        mRoomId = roomID;
        AVRoom.Info roomInfo = new AVRoom.Info(2, 0, mRoomId, 0, "", null, 0);
        // getAVContext must be non-null here; the result arrives later through mRoomDelegate.
        getAVContext().createRoom(mRoomDelegate, roomInfo);

    }

    /**
     * 退出房间
     */
    public int closeRoom() {
        Log.d(TAG, "WL_DEBUG closeRoom");
        mIsInCloseRoom = true;
        // The room id resets before the SDK close finishes, so QavUtils immediately treats the app
        // as not in a room.
        mRoomId = 0;
        return getAVContext().closeRoom(mCloseRoomCompleteCallback);
    }

    /**
     * 关闭麦克风，扬声器
     */
    public void closeSpeakerAndMic(){
        if(mAVAudioControl != null){
            if(mAVAudioControl.isOpenMic() == true){
                // Passing null toggles state through the SDK without touching any view or sending
                // the floating-state broadcast.
                mAVAudioControl.changeMic(null, true);
                isChangeMic = true;
            }
            if(mAVAudioControl.isOpenSpeaker() == true){
                mAVAudioControl.changeSpeaker(null, true);
                isChanegeSpeaker = true;
            }
            try {
                // Blocks the calling thread for 500 ms after the toggles.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开麦克风，扬声器
     */
    public void openSpeakerAndMic(){
        if(mAVAudioControl != null){
            // Each remembered change is toggled back once and its flag cleared, so repeated calls
            // do nothing.
            if(isChangeMic == true){
                mAVAudioControl.changeMic(null, true);
                isChangeMic = false;
            }
            if(isChanegeSpeaker == true){
                mAVAudioControl.changeSpeaker(null, true);
                isChanegeSpeaker = false;
            }
        }
    }

    public boolean getIsInCreateRoom(){
        return  mIsInCreateRoom;
    }

    public boolean getIsInCloseRoom(){
        return  mIsInCloseRoom;
    }

    private AVRoomMulti.Delegate mRoomDelegate = new AVRoomMulti.Delegate() {

        @Override
        protected void OnRoomCreateComplete(int result) {
            Log.d(TAG, "WL_DEBUG mRoomDelegate.OnRoomCreateComplete result = " + result);
            OnRoomCompleteToDo(result);
        }

        @Override
        protected void OnRoomJoinComplete(int result) {
            Log.d(TAG, "WL_DEBUG mRoomDelegate.OnRoomJoinComplete result = " + result);
            OnRoomCompleteToDo(result);
        }

        @Override
        protected void OnRoomLeaveComplete(int result) {
            Log.d(TAG, "WL_DEBUG mRoomDelegate.OnRoomLeaveComplete result = " + result);
        }


        private void OnRoomCompleteToDo(int result) {
            mIsInCreateRoom = false;
            // Result 0 broadcasts the stored talk (skipped when topic is null); -117 and -1
            // broadcast a login error; any other code only clears the create flag.
            switch (result) {
                case 0:
                    if (topic != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CHATROOM", topic);
                        Intent intent = new Intent("action_room_create_complete");
                        intent.putExtras(bundle);
                        context.sendBroadcast(intent);
                    }
                    break;
                case -117:
                case -1:
                    context.sendBroadcast(new Intent("action_qcloud_login_error"));
                    break;
            }
        }

    };
    private AVContext.CloseRoomCompleteCallback mCloseRoomCompleteCallback = new AVContext.CloseRoomCompleteCallback() {
        @Override
        protected void OnComplete() {
            Log.d(TAG, "WL_DEBUG mCloseRoomCompleteCallback.OnComplete");
            // Both progress flags are cleared here, so a create that never completed also stops
            // reporting as in progress.
            mIsInCreateRoom = false;
            mIsInCloseRoom = false;
            context.sendBroadcast(new Intent("action_room_close_complete"));
        }
    };
    /**
     * Replacing the delegate affects only later createRoom calls, because the field is read when
     * that SDK call is made.
     */
    public void setmRoomDelegate(AVRoomMulti.Delegate delegate) {
        mRoomDelegate = delegate;
    }
}
