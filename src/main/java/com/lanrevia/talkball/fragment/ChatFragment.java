/*
 * Shows the latest host message of a chat room with the sender's avatar, wires the mic and avatar
 * buttons, and hands the chat itself to the helper owned by ChatRoomActivity. onActivityCreated
 * must run before the other methods, since it stores the activity and looks up every view in it.
 * showMessage renders a message by type through MessageViewBinder; for a voice message it
 * schedules a delayed playback task, which the next message or onDestroy cancels. Pause, resume,
 * activity results and destroy are forwarded to the chat helper.
 */
package com.lanrevia.talkball.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.emc.chat.ChatMessages;
import com.lanrevia.talkball.service.DelayedTask;
import com.lanrevia.talkball.service.MessageViewBinder;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.PreferenceUtils;

public class ChatFragment extends BaseFragment {

    ImageView voiceIcon;
    boolean pushEnabled;
    /**
     * Preference key for whether host push is on; onActivityCreated reads it with a default of
     * true.
     */
    String pushKey = "host_push_key";
    ChatRoomActivity chatRoom;
	ImageView micButton;
	private View emptyView;
	private TextView messageView;
	private ImageView avatarView;
	/**
	 * Delayed voice task started by the last voice message; at most one is pending, and it is
	 * cancelled before a new message is shown and in onDestroy.
	 */
	private DelayedTask pendingTimer;
    /**
     * Created on the first non-null message and reused for later ones.
     */
    private MessageViewBinder messageRenderer;
    private View.OnClickListener clickListener = new ChatClickListener(this);
    
    public final void updateEmptyView() {
    	if (Boolean.valueOf(false)) {
    		emptyView.setVisibility(View.VISIBLE);
    	}else {
			emptyView.setVisibility(View.GONE);
		}
	}
    
    /**
     * Hides the voice icon and the text first, so a message of one type does not leave the other's
     * view showing. A null message shows the placeholder avatar and the no-message text, and
     * clears the avatar tag that otherwise holds the sender id.
     */
    public final void showMessage(EMMessage message) {
    	voiceIcon.setVisibility(View.GONE);
    	messageView.setVisibility(View.GONE);
		if (message == null) {
			avatarView.setImageResource(R.drawable.chat_no_message_avatar);
			avatarView.setTag(null);
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(getActivity().getText(R.string.no_host_message));
		}else {
			ImageUtils.displayImage2(message.getStringAttribute("sender_icon",null), avatarView, R.drawable.default_avatar, true);
			// Sender id kept on the avatar view, which shares clickListener with the mic button.
			avatarView.setTag(message.getFrom());
			
			// Cancels the voice task of an earlier message so it cannot fire after this message
			// replaces it.
			if(pendingTimer != null){
				pendingTimer.cancel();
				pendingTimer = null;
			}
			if (messageRenderer == null) {
				messageRenderer = new MessageViewBinder(getActivity());
			}
			
			final long delay = 1000;// voice icon showing delay
			switch (message.getType()) {
			case TXT:
				messageRenderer.bindArticle(messageView, message);
				break;
			case IMAGE:
				messageRenderer.bindPicture(messageView, message);
	            break;
			case VIDEO:
				messageRenderer.bindVideo(messageView, message);
				break;
			case LOCATION:
				messageRenderer.bindLocation(messageView, message);
				break;
			case VOICE:
				MessageViewBinder.bindImage(voiceIcon, message, ChatFragment.this.chatRoom.getChatHelper().getAdapter());
				// Starts a task that runs VoicePlaybackCallback with the one-second value; its
				// handle is kept so a later message or onDestroy can cancel it.
				pendingTimer = new DelayedTask(new VoicePlaybackCallback(this, message), 1000l).start(delay);
				break;
			case FILE:
				messageRenderer.bindFile(messageView, message);
				break;

			default:
				break;
			}
		}
    }

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
        // The cast requires a ChatRoomActivity host; onPause, onResume, onActivityResult and
        // onDestroy all use this field.
        this.chatRoom = (ChatRoomActivity)getActivity();
        this.pushEnabled = PreferenceUtils.getBoolean2(getActivity(), pushKey, true);
		this.emptyView = getActivity().findViewById(R.id.chat_empty_view);
		// These views are looked up in the activity's layout, not in this fragment's own view.
		this.avatarView = (ImageView) getActivity().findViewById(R.id.voice);
		this.messageView = (TextView) getActivity().findViewById(R.id.chat_last_message);
        this.voiceIcon = (ImageView) getActivity().findViewById(R.id.chat_voice_icon);
		this.micButton = (ImageView) getActivity().findViewById(R.id.mic);
        this.micButton.setOnClickListener(this.clickListener);
        this.avatarView.setOnClickListener(this.clickListener);
        
        if(pushEnabled){
        	micButton.setImageResource(R.drawable.mic_normal);
        }else {
        	micButton.setImageResource(R.drawable.mic_close);
        }
        
        // For a group admin with push on, the mic's click listener runs once here, as if the
        // button had been tapped.
        if(ChatMessages.getInstance().isCurrentUserGroupAdmin(chatRoom.getChatRoom())&&pushEnabled){
        	micButton.performClick();
        }
        chatRoom.getChatHelper().initViews();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        Log.e("ChatFragment", "onActivityResult");
        chatRoom.getChatHelper().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Releases the helper and tells the activity that it closed, then cancels any pending
		// voice task so it cannot fire after destroy.
		if (chatRoom.getChatHelper() != null) {
			chatRoom.getChatHelper().release();
        	chatRoom.onChatHelperClosed(null);
        }
		
		if(pendingTimer != null){
			pendingTimer.cancel();
			pendingTimer = null;
		}
	}
	
    @Override
    public void onPause() {
    	super.onPause();
    	// Pause and resume are passed to the chat helper after the base class has reported the
    	// page to analytics.
    	chatRoom.getChatHelper().onPause();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	chatRoom.getChatHelper().refresh();
    }
	
}
