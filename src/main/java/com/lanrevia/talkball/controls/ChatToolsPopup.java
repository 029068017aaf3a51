/*
 * Builds a full-width tools menu popup in which every entry reports clicks to one listener. When
 * no listener is given, the hosting activity is used if it implements View.OnClickListener. The
 * constructor builds the content through createContentView, which keeps the host and mute entries
 * in fields so that joinAudio can reveal them later. Inside ChatActivity some entries start hidden
 * and the mute entry starts shown. joinAudio reads the audio control from the application, shows
 * the mute entry, shows the host entry only for a host, and passes false to changeSpeaker and
 * changeMic.
 */
package com.lanrevia.talkball.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.avsdk.AVAudioControl;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.ChatActivity;

public class ChatToolsPopup extends PopupWindow {
	private TextView hostButton;
	private TextView muteButton;
	
	public ChatToolsPopup(Activity context, View.OnClickListener onClickListener) {
		super(context);
		
		// A null listener is replaced by the activity only when the activity implements
		// View.OnClickListener; otherwise null is passed on, and every entry gets a null click
		// listener.
		if (onClickListener == null && context instanceof View.OnClickListener) {
			onClickListener = (View.OnClickListener) context;
		}
		
		// createContentView assigns hostButton and muteButton during this call, and joinAudio and
		// getHostButton rely on both being set.
		setContentView(createContentView(context, onClickListener));

		setFocusable(true);
		setOutsideTouchable(true);
		setWidth(WindowManager.LayoutParams.FILL_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.trans_alpha_animation);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white_1)));
	}
	
	/**
	 * Because this method is protected, a subclass may override it, but the override must still
	 * assign hostButton and muteButton, since joinAudio uses muteButton directly.
	 */
	protected View createContentView(Context context, View.OnClickListener onClickListener) {
		View contentView = View.inflate(context, R.layout.chat_tools_menu_layout, null);
		
		View sendPhotoView = contentView.findViewById(R.id.chat_menu_tv_membership);
		sendPhotoView.setOnClickListener(onClickListener);
		View takePhotoView = contentView.findViewById(R.id.chat_menu_tv_clear);
		takePhotoView.setOnClickListener(onClickListener);
		View sendLocationView = contentView.findViewById(R.id.chat_btn_game);
		sendLocationView.setOnClickListener(onClickListener);
		
		View audioView = contentView.findViewById(R.id.chat_menu_tv_new_group);
		audioView.setOnClickListener(onClickListener);
		
		View muteView = contentView.findViewById(R.id.chat_menu_tv_cancel);
		muteView.setOnClickListener(onClickListener);
		
		// This entry is kept in a field, unlike most of the others, because joinAudio changes its
		// visibility and getHostButton hands it out.
		hostButton = (TextView) contentView.findViewById(R.id.chat_menu_tv_view_host);
		hostButton.setOnClickListener(onClickListener);
		
		muteButton = (TextView) contentView.findViewById(R.id.chat_menu_tv_cancel_host);
		muteButton.setOnClickListener(onClickListener);
		
		View RecordingButton = contentView.findViewById(R.id.chat_menu_tv_view_host_words);
		RecordingButton.setOnClickListener(onClickListener);
		
		
		// In ChatActivity the members, clear-history, invite and host-mic entries are hidden and
		// the leave-voice entry is shown.
		if (context instanceof ChatActivity) {
			sendPhotoView.setVisibility(View.GONE);
			takePhotoView.setVisibility(View.GONE);
			sendLocationView.setVisibility(View.GONE);
			
			hostButton.setVisibility(View.GONE);
			
			muteButton.setVisibility(View.VISIBLE);
		}
		
		return contentView;
	}
	
	public final void joinAudio() {
		AVAudioControl AVAudioCtrl;
		// Any exception while reaching the audio control through the application ends the method
		// with no change to visibility and no speaker or mic call.
		try {
			AVAudioCtrl = TalkBallApplication.getInstance().getAvControl().getAVAudioControl();
		} catch (Exception e) {
			return;
		}
		
		muteButton.setVisibility(View.VISIBLE);
		
		// This method can reveal the host entry but does not hide it; for a non-host the entry
		// keeps whatever state createContentView gave it.
		if (AVAudioCtrl.isHost()) {
			hostButton.setVisibility(View.VISIBLE);
		}
		
		AVAudioCtrl.changeSpeaker(null, false);
		AVAudioCtrl.changeMic(null, false);
	}

	public final TextView getHostButton() {
		return hostButton;
	}
}
