/*
 * Wraps the SDK audio controller reached through the owning QavsdkControl and keeps local mirror
 * flags for microphone and speaker state. initAVAudio must run first: it sets the output mode,
 * registers the delegate and resets the flags. After that, the change methods call the SDK and
 * update a flag only when the SDK reports success, then refresh an optional view.
 */
package com.tencent.avsdk;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.av.sdk.AVAudioCtrl;
import com.lanrevia.talkball.R;

public class AVAudioControl {

    private QavsdkControl mQavsdkControl = null;
    private boolean isHost = false;
    private boolean isOpenMic;//是否开启了麦克风
    private boolean isOpenSpeaker;//是否开启了扬声器

    AVAudioControl(QavsdkControl qavsdkcontrol) {
        mQavsdkControl = qavsdkcontrol;
    }

    /**
     * On any exception the method returns early, leaving isHost and both flags at their previous
     * values.
     */
    void initAVAudio(boolean isHost) {
        try {
            mQavsdkControl.getAVContext().getAudioCtrl().setAudioOutputMode(1);
            mQavsdkControl.getAVContext().getAudioCtrl().setDelegate(mDelegate);
        } catch (Exception e) {
            Log.e("AVAudioControl", "initAVAudio失败！");
            return;
        }
        this.isHost = isHost;
        isOpenMic = false;
        isOpenSpeaker = true;
    }

    public void changeMic(TextView htvState, boolean isUpdate) {
        // With isUpdate true the mic state is toggled; with false the current state is applied
        // again, so the view can be refreshed without changing anything.
        boolean ret = isUpdate ? enableMic(!isOpenMic) : enableMic(isOpenMic);
        if (htvState == null)
            return;
        if (ret) {
            if (isOpenMic) {
                htvState.setText("关闭麦克风（现在能讲）");
            } else {
                htvState.setText("打开麦克风（现在不能讲）");
            }
            // The broadcast goes out only after success and only when a view was supplied, so
            // calls with null change state without notifying listeners.
            htvState.getContext().sendBroadcast(new Intent("action_updata_floating_state").putExtra("isOpenMic", isOpenMic));
        }
    }

    public void changeSpeaker(View img, boolean isUpdate) {
        boolean ret = isUpdate ? enableSpeaker(!isOpenSpeaker) : enableSpeaker(isOpenSpeaker);
        if (img == null)
            return;
        if (ret) {
            if (isOpenSpeaker) {
                img.setBackgroundResource(R.drawable.ic_duoren_list_voice_open);
            } else {
                img.setBackgroundResource(R.drawable.ic_duoren_list_voice_close);
            }
        }
    }

    /**
     * The flag follows the SDK result, so a false return leaves isOpenMic unchanged.
     */
    private boolean enableMic(boolean enable) {
        boolean ret = mQavsdkControl.getAVContext().getAudioCtrl().enableMic(enable);
        if (ret)
            isOpenMic = enable;
        return ret;
    }

    private boolean enableSpeaker(boolean enable) {
        boolean ret = mQavsdkControl.getAVContext().getAudioCtrl().enableSpeaker(enable);
        if (ret)
            isOpenSpeaker = enable;
        return ret;
    }

    boolean isHandfree() {
        // Returns true when the SDK output mode is 0, read live each call rather than from a
        // stored flag.
        return mQavsdkControl.getAVContext().getAudioCtrl().getAudioOutputMode() == 0;
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isOpenMic() {
        return isOpenMic;
    }

    public boolean isOpenSpeaker() {
        return isOpenSpeaker;
    }

    public void setOpenMic(boolean openMic) {
        isOpenMic = openMic;
    }

    public void setOpenSpeaker(boolean openSpeaker) {
        isOpenSpeaker = openSpeaker;
    }

    private AVAudioCtrl.Delegate mDelegate = new AVAudioCtrl.Delegate() {
        @Override
        protected void onOutputModeChange(int outputMode) {
            super.onOutputModeChange(outputMode);
        }
    };
}
