/*
 * Callback for a repeating ticker tied to one voice message. Ticks are allowed only while the
 * message's local audio file exists as a regular file, and each tick clicks the fragment's voice
 * icon.
 */
package com.lanrevia.talkball.fragment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.lanrevia.talkball.service.TickCallback;

import java.io.File;

final class VoicePlaybackCallback implements TickCallback {
    final ChatFragment chatFragment;
    private final EMMessage message;

    VoicePlaybackCallback(ChatFragment chatFragment, EMMessage message) {
        this.chatFragment = chatFragment;
        this.message = message;
    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean shouldTick() {
        File audioFile = new File(((VoiceMessageBody) message.getBody()).getLocalUrl());
        return audioFile.exists() && audioFile.isFile();
    }

    @Override
    public void onTick() {
        // pushEnabled is the flag that ChatClickListener toggles from the mic button, so turning
        // it off there stops these automatic clicks.
        if (chatFragment.pushEnabled) {
            chatFragment.voiceIcon.performClick();
        }
    }

    @Override
    public boolean shouldStop() {
        return true;
    }
}
