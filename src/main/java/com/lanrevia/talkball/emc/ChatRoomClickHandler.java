/*
 * Routes clicks from the chat room screen and its popups to actions on the owning
 * ChatRoomActivity: leaving, match info, the "+" menu, the group list, a new group, members,
 * clearing history, the mic, host quotes and leaving the voice room. The handler is the click
 * listener for both popups it owns. Menu buttons come back into onClick by view id. Items picked
 * in the list popup arrive in onItemClick and rebind the activity to the chosen chat room. Screens
 * opened with startActivityForResult report back to the activity under request codes 2002, 2003
 * and 2004.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.BuiltGameActivity;
import com.lanrevia.talkball.activity.BuiltGameNextActivity;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.activity.DialogActivity;
import com.lanrevia.talkball.activity.HostQuotationsActivity;
import com.lanrevia.talkball.activity.UserOnLineActivity;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.controls.ChatToolsPopup;
import com.lanrevia.talkball.controls.ItemListPopup;
import com.lanrevia.talkball.emc.chat.ChatMessages;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.List;

/**
 * 聊天窗口上点击事件监听器
 */
public final class ChatRoomClickHandler implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Supplies the current order, bound chat room and chat helper, and starts every screen opened
	 * from here.
	 */
	private ChatRoomActivity activity;
	/**
	 * Built with this handler as its click listener, so its buttons are handled by the cases in
	 * onClick.
	 */
	private ChatToolsPopup menuPopup;
	private ItemListPopup listPopup;
	/**
	 * Starts true. The back case sets it false once the order's game state is "-1", and from then
	 * on back asks for confirmation instead of finishing. Nothing in this class sets it true
	 * again.
	 */
	private boolean sendEnabled = true;//是否允许再次发言

	/**
	 * The list popup is created first, because the menu popup and the group request handler both
	 * rely on this handler as their listener.
	 */
	public ChatRoomClickHandler(ChatRoomActivity activity) {
		this.activity = activity;
		this.listPopup = new ItemListPopup(this.activity);
		listPopup.setOnItemClickListener(this);
		this.menuPopup = new ChatRoomMenuPopup(this, this.activity, this);
	}

	/**
	 * 隐藏菜单
	 */
	public final void dismissMenu() {
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
	}

	/**
	 *更新点击事件状态
	 */
	public final void refreshMenu() {
		if (menuPopup != null ) {
			menuPopup.joinAudio();
		}
	}

	public final TextView getMenuTextView() {
		// Returns null when there is no menu popup, otherwise that popup's host button.
		return menuPopup == null?null:menuPopup.getHostButton();
	}

	@Override
	public final void onClick(View v) {
		TextView one_button = null; 
		switch (v.getId()) {
		case R.id.button1: // 返回
			Order order = activity.getScheduleEntity();
			// Example: an order whose game state is "-1" clears the flag here, so the branch below
			// opens DialogActivity rather than finishing. A null order leaves the flag as it was.
			if(order != null && "-1".equals(order.getGameState()) ){
				sendEnabled = false;
			}
			if(sendEnabled){
				activity.finish();
			}else{
				Intent intent = new Intent(activity, DialogActivity.class).putExtra("msg", "由于比赛已结束，如果现在退出，将无法继续在此聊天室聊天，是否退出？")
				.putExtra("titleIsCancel", true);
				// Whether the user confirms the exit comes back to the activity as request code
				// 2004.
				activity.startActivityForResult(intent, 2004);
			}

			break;
		case R.id.chat_btn_game: // 点击填写比赛信息按钮
			 Intent intent = new Intent(activity, BuiltGameNextActivity.class);
			 order = activity.getScheduleEntity();
			 Talk talk = activity.getChatRoom();
			// Round and game time are added only when an order exists, and the title only when a
			// chat room is bound, so the next screen may get none of them.
			if (order != null ) {
				intent.putExtra("round", order.getRound());
				intent.putExtra("game_time", order.getGameTime());
			}
			if(talk != null){
				intent.putExtra("chatRommTitle", talk.getTitle());
			}
			activity.startActivityForResult(intent, 2003);
			break;
		case R.id.button4: // "+"按钮
			// Hides the soft keyboard from the focused view first, so it does not cover the menu
			// shown at the bottom.
			if (activity.getCurrentFocus() != null)
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (menuPopup != null)
				menuPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.layout_title: // 标题: 本场比赛的各个群
			// The view's tag is signed together with the stored password. String.valueOf turns a
			// null tag into the text "null".
			String groupsUrl = HttpUtils.buildSignedUrl("http://api.chatapp.example/app/chat/getmatchgrouplist",
					TalkBallApplication.getInstance().getPassword(), String.valueOf(v.getTag()));
			// The response handler gets the list popup and the clicked view. Picks from that popup
			// come back through onItemClick.
			HttpUtils.getClient().post(groupsUrl, new GroupPopupHandler(this, activity, listPopup, v));
			break;
		case R.id.chat_menu_tv_new_group: // 新建群聊: 起群名、选好友(结果见 ChatRoomActivity 2002)
			activity.startActivityForResult(new Intent(activity, BuiltGameActivity.class), 2002);
			dismissMenu();
			break;
		case R.id.chat_menu_tv_membership:
			Intent intents = new Intent(activity, UserOnLineActivity.class);
			// The online-user screen receives the current conversation id as "groupID".
			intents.putExtra("groupID", activity.getChatHelper().getConversationId());
			activity.startActivity(intents);
			break;
		case R.id.chat_menu_tv_clear:
			activity.getChatHelper().clearChatHistory();
			dismissMenu();
			break;
		case R.id.chat_menu_tv_view_host:
			one_button = (TextView)v;
			// Hands the clicked TextView to the AV audio control so the mic change can be shown on
			// it.
			TalkBallApplication.getInstance().getAvControl().getAVAudioControl().changeMic(one_button,true);
			dismissMenu();
			break;
		case R.id.chat_menu_tv_view_host_words:
			String hx_UserName = String.valueOf(v.getTag());
			// Reads the conversation of the bound chat room's group id and keeps only its host
			// messages.
			EMConversation messages = EMChatManager.getInstance().getConversation(activity.getChatRoom().getHxGroupId());
			ChatMessages.getInstance().getAdminMessages(messages);
			List<EMMessage> list = ChatMessages.getInstance().getAdminMessages(messages);
			// When there are no host messages, a toast is shown, the menu closes and the case ends
			// without opening the quotes screen.
			if(list.size() == 0){
				ToastUtils.showToast(activity,"暂无主播语录",Toast.LENGTH_SHORT);
				dismissMenu();
				break;
			}
			// The chat adapter is passed through a static field, so it has to be set before the
			// quotes activity starts.
			HostQuotationsActivity.chatSession = activity.getChatHelper().getAdapter();
			Intent it = new Intent(activity, HostQuotationsActivity.class);
			it.putExtra("hx_groupid", activity.getChatRoom().getHxGroupId()).putExtra("hx_username", hx_UserName);
			activity.startActivity(it);
			dismissMenu();
			break;
		case R.id.chat_menu_tv_cancel_host://退出语音直播
			// The AV room closes here, whether or not the main screen is alive; listeners of the
			// action hide the current-room bar.
			TalkBallApplication.getInstance().getAvControl().closeRoom();
			// Receivers of "cancel_av_chatroom" are told the room is gone, and this chat screen
			// then finishes.
			Intent it2 = new Intent("cancel_av_chatroom");
			activity.sendBroadcast(it2);
			dismissMenu();
			activity.finish();
			break;
		case R.id.chat_menu_tv_cancel:
			dismissMenu();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only a Talk item rebinds the chat room and closes the list popup. Any other item is
		// logged and the popup stays open.
		Object obj = parent.getItemAtPosition(position);
		Talk chatRoom = null;
		if(obj instanceof Talk){
			chatRoom = (Talk) obj;
		}
		if (chatRoom == null) {
			Log.e("ChatOnClickListener", "没有聊天室对象!");
		} else {
			activity.bindChatRoom(chatRoom);
			if (listPopup != null) {
				listPopup.dismiss();
			}
		}
	}
}
