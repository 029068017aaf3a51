/*
 * Handles clicks on two chat-screen controls, told apart by view id. The mic control flips the
 * fragment's pushEnabled flag, which VoicePlaybackCallback also reads, saves it under the
 * fragment's pushKey and swaps the mic icon. The voice control opens the host quotations screen
 * for the username stored in the clicked view's tag.
 */
package com.lanrevia.talkball.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.HostQuotationsActivity;
import com.lanrevia.talkball.utils.PreferenceUtils;
import com.lanrevia.talkball.utils.ToastUtils;

final class ChatClickListener implements View.OnClickListener {
    final ChatFragment chatFragment;

    ChatClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mic:
                // The flag is flipped before it is saved, so the stored value and the icon chosen
                // below always match the new state.
                chatFragment.pushEnabled = !chatFragment.pushEnabled;
                PreferenceUtils.putBoolean(chatFragment.getActivity(), chatFragment.pushKey, chatFragment.pushEnabled);
                if (chatFragment.pushEnabled) {
                    chatFragment.micButton.setImageResource(R.drawable.mic_normal);
                } else {
                    chatFragment.micButton.setImageResource(R.drawable.mic_close);
                }
                break;
            case R.id.voice:
                // String.valueOf turns a missing tag into the text "null", which is why that
                // literal is rejected along with the empty string.
                String username = String.valueOf(v.getTag());
                if (!TextUtils.isEmpty(username) && !"null".equals(username)) {
                    // The chat session is handed over through a static field on the target
                    // activity, so it has to be set before that activity starts.
                    HostQuotationsActivity.chatSession = chatFragment.chatRoom.getChatHelper().getSession();
                    Intent intent = new Intent(chatFragment.chatRoom, HostQuotationsActivity.class).putExtra("hx_groupid",
                            chatFragment.chatRoom.getChatRoom().getGroupId()).putExtra("hx_username", username);
                    chatFragment.chatRoom.startActivity(intent);
                    break;
                } else {
                    ToastUtils.showToast(chatFragment.chatRoom, chatFragment.getActivity().getText(R.string.no_host_info_text), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }
}
