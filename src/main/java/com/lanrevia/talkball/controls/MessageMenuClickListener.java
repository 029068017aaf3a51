/*
 * Dispatches taps on the MessageMenuPopup entries by view id. Delete removes the message from the
 * adapter's conversation, and copy puts the text of a text message on the clipboard. Report and
 * like post signed requests, and @ broadcasts the sender's nickname. ReportResponseHandler and
 * ZanResponseHandler receive the responses and reach the popup again through this listener.
 */
package com.lanrevia.talkball.controls;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.StringUtils;

final class MessageMenuClickListener implements View.OnClickListener {
	final MessageMenuPopup menu;
	
	MessageMenuClickListener(MessageMenuPopup menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2:
			// The message is removed from the conversation and the adapter is then notified, so
			// its row leaves the chat list.
			menu.adapter.getConversation().removeMessage(menu.message.getMsgId());
			menu.adapter.notifyDataSetChanged();
			if (menu.isShowing()) {
				menu.dismiss();
			}

			break;
			
		case R.id.copy:
			// For non-text messages nothing is copied, but the menu still closes.
			if (menu.message.getType() == EMMessage.Type.TXT) {
				menu.clipboard.setText(((TextMessageBody) menu.message.getBody())
						.getMessage());
			}
			menu.dismiss();
			return;
			
		case 4:
			// The first 5usport_ prefix is removed from the sender id, and a missing chat room is
			// sent as the literal NULL.
			final String url = HttpUtils.buildSignedUrl(
					"http://api.sportschat.example/api/chat/jubao", 
					TalkBallApplication.getInstance().getPassword(), 
					menu.message.getFrom().replaceFirst("5usport_", ""),
					menu.chatRoomInfo == null ? "NULL" : menu.chatRoomInfo.getRoomId(),
					menu.message.getMsgId(),
					"默认原因，只为满足10的文字的条件");
			
			HttpUtils.getClient().post(url, new ReportResponseHandler(this, menu.context));
			menu.dismiss();
			return;
			
		case 5:
			String tag;
			try {
				// The tag is set only when a like response has arrived; until then it is null, the
				// exception returns early, and the menu stays open.
				tag = menu.likeView.getTag().toString();
			} catch (Exception e) {
				return;
			}
			
			System.out.println("-tag-" + tag);
			
			// Unlike report, an empty room id is also sent as NULL here. The tag, 1 to like or 0
			// to cancel, is the action given to both the server and ZanResponseHandler.
			final String likeUrl = HttpUtils.buildSignedUrl(
					"http://api.sportschat.example/api/chat/zan", 
					TalkBallApplication.getInstance().getPassword(), 
					menu.message.getFrom().replaceFirst("5usport_", ""),
					menu.chatRoomInfo == null ? "NULL" :
						(StringUtils.isEmpty(menu.chatRoomInfo.getRoomId()) ? "NULL" : menu.chatRoomInfo.getRoomId()),
					menu.message.getMsgId(),
					tag);
			
			HttpUtils.getClient().post(likeUrl, new ZanResponseHandler(this, menu.context, tag));
			
			menu.dismiss();
			return;
			case R.id.at:
				// If reading the attribute throws, the trace is printed and an empty nickname is
				// broadcast.
				String nickname = "";
				try {
					nickname = menu.message.getStringAttribute("sender_nickname");
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				
				Intent intent = new Intent();
				intent.putExtra("SENDER_NIKE", nickname);
				intent.setAction("ACTION_MESSAGE_AT");
				menu.context.sendBroadcast(intent);
				// This case, like delete, breaks out to the shared dismiss after the switch.
				break;
		default:
			return;
		}
		menu.dismiss();
	}
}
