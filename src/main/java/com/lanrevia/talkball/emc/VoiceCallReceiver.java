/*
 * Listens for broadcasts; when the action matches the chat SDK's incoming voice call action, it
 * reads the caller's username from the "from" extra and prints it to standard output.
 */
package com.lanrevia.talkball.emc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;

public class VoiceCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction())) {
            // 拨打方username
            String from = intent.getStringExtra("from");
            System.out.println("-VoiceCallReceiver-" + from);
        }
    }

}
