/*
 * Builds a menu for one chat message with like, delete, report, copy and @ entries, all routed to
 * a single MessageMenuClickListener. The fields are package-private because the click listener and
 * the response handlers read them. showAtLocation first asks the server for the message's like
 * state, so that LikeResponseHandler can fill likeView's text and tag, which the like action
 * needs.
 */
package com.lanrevia.talkball.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.activity.TopicChatActivity;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.emc.ChatAdapter;
import com.lanrevia.talkball.utils.HttpUtils;

public final class MessageMenuPopup extends PopupWindow {
	Context context;
	EMMessage message;
	ClipboardManager clipboard;

	Talk chatRoomInfo;
	
	ChatAdapter adapter;
	
	TextView likeView;
	
	@SuppressWarnings("deprecation")
	public MessageMenuPopup(Context context1, ChatAdapter adapter1, EMMessage message1) {
		context = context1;
		message = message1;
		adapter = adapter1;

		clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

		// Room info comes only from ChatRoomActivity or TopicChatActivity; with any other context
		// it stays null, and requests send NULL for the room.
		if (context instanceof ChatRoomActivity) {
		    chatRoomInfo = ((ChatRoomActivity) context).getChatRoom();
		} else if (context instanceof TopicChatActivity) {
		    chatRoomInfo = ((TopicChatActivity) context).getChatRoom();
		}
		
		View contentView = View.inflate(context, R.layout.message_menu_popup_layout, null);

		// the ids 5, 2 and 4 tell the click listener which action was chosen
		likeView = (TextView) contentView.findViewById(R.id.like);
		likeView.setId(5);
		// The entry starts with plain text and no tag, so a like tap does nothing until the
		// like-state response has set the tag.
		likeView.setText("赞");
		likeView.setOnClickListener(clickListener);

		TextView deleteView = (TextView) contentView.findViewById(R.id.delete);
		deleteView.setId(2);
		deleteView.setText("删除");
		deleteView.setOnClickListener(clickListener);
		
		TextView reportView = (TextView) contentView.findViewById(R.id.report);
		reportView.setId(4);
		reportView.setText("举报");
		reportView.setOnClickListener(clickListener);
		
		TextView copyView = (TextView) contentView.findViewById(R.id.copy);
		copyView.setText("复制");
		copyView.setOnClickListener(clickListener);
		
		TextView atView = (TextView) contentView.findViewById(R.id.at);
		atView.setText("@");
		atView.setOnClickListener(clickListener);

		setContentView(contentView);

		setFocusable(true);
		setOutsideTouchable(true);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// ColorDrawable(0) is fully transparent, so the layout's own drawing shows through.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Field initializers run before the constructor body, so clickListener is already set when the
	 * entries receive it, even though it is declared below the constructor.
	 */
	private View.OnClickListener clickListener = new MessageMenuClickListener(this);
	

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The like-state request is sent each time the menu is shown, before the window appears,
		// so the like entry refreshes every time it opens.
		final String url = HttpUtils.buildSignedUrl(
				"http://api.sportschat.example/api/chat/getmsgzan", 
				TalkBallApplication.getInstance().getPassword(), 
				message.getMsgId());
		
		HttpUtils.getClient().post(url, new LikeResponseHandler(this, context));
		
		super.showAtLocation(parent, gravity, x, y);
	}
}
