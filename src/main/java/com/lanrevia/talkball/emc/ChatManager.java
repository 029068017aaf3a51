/*
 * Controls one chat screen for a conversation: one-to-one when chatType is 1, group for any other
 * value. initViews must run first. It looks up the views, wires the input-bar listeners, builds
 * the emoji pages, joins the group on a background thread, opens the conversation and registers
 * three broadcast receivers; the later lifecycle calls rely on those fields. Text, voice, picture,
 * location, file and video sends all go through sendMessage, which stamps the receiver, chat type
 * and sender attributes, then passes the message to the SDK and refreshes the list. Picker and
 * confirmation screens report back through onActivityResult by request code.
 */
package com.lanrevia.talkball.emc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.BaiduMapActivity;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.activity.TopicChatActivity;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.emc.chat.ChatMessages;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.SmileUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天窗口控制器：单聊(chatType 1)和群聊/聊天室(2)共用。
 * 持有输入栏、表情页、更多面板、录音、会话和消息列表，由所在界面按生命周期调用
 * (initViews / refresh / onPause / onActivityResult / release)。
 */
public class ChatManager {
	/** 拍照、相册、位置、视频、文件、重发的请求码 */
	public static final int REQUEST_CODE_MAP = 4;
	/**
	 * This screen is started from ChatAdapter's failed-status icon; its result is matched to a
	 * message through pendingPosition, not through the returned intent data.
	 */
	public static final int REQUEST_CODE_RESEND = 5;
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;
	public static final int REQUEST_CODE_SELECT_VIDEO = 23;
	public static final int REQUEST_CODE_SELECT_FILE = 24;
	/** 每页表情数（最后一格为删除键） */
	private static final int EXPRESSION_PAGE_SIZE = 20;

	/** 重发确认框(DialogActivity)选中的消息位置 */
	public static int pendingPosition = -1;

	final Activity activity;
	public final Context context;
	/**
	 * Not final, because loadConversation and setConversationId replace it; sendMessage uses its
	 * current value as the receiver and the group join uses it as the group id.
	 */
	String conversationId;
	final String groupId;
	/** 1 为单聊，其余为群聊 */
	final int chatType;
	EMConversation conversation;
	ChatAdapter adapter;

	ListView listView;
	View rootView;
	View inputBar;
	EditText inputText;
	View editContainer;
	View pressToSpeak;
	View recordButton;
	View sendButton;
	View voiceToggle;
	View keyboardToggle;
	View emojiButton;
	View emojiHideButton;
	ViewPager expressionView;
	View expressionContainer;
	View buttonContainer;
	View moreLayout;
	View recordLayout;
	TextView recordText;

	/**
	 * Both are created in initViews; onPause releases the wake lock only when it is held and
	 * discards any recording in progress.
	 */
	VoiceRecorder voiceRecorder;
	PowerManager.WakeLock wakeLock;
	/** 正在加载更早的消息 */
	boolean voiceActive;
	/** 还有更早的消息可加载 */
	boolean sendEnabled = true;

	/**
	 * Holds the path the camera is told to write to in takePhoto; the camera result is checked
	 * against this file rather than the returned intent.
	 */
	private File cameraFile;
	private NewMessageReceiver newMessageReceiver;
	private MessageAckReceiver ackReceiver;
	private MessageDeliveredReceiver deliveredReceiver;
	private GroupChangeListener2 groupListener;

	/**
	 * Stores the arguments only; initViews must run after the activity's layout is set, since
	 * every view is looked up there.
	 */
	public ChatManager(Activity activity, String conversationId, String groupId, int chatType) {
		this.activity = activity;
		this.context = activity;
		this.conversationId = conversationId;
		this.groupId = groupId;
		this.chatType = chatType;
	}

	/** 查找界面上的聊天控件并绑定会话，注册消息广播 */
	public void initViews() {
		rootView = activity.findViewById(android.R.id.content);
		listView = (ListView) activity.findViewById(R.id.chat_list);
		inputBar = activity.findViewById(R.id.chat_input_bar);
		inputText = (EditText) activity.findViewById(R.id.chat_input);
		editContainer = activity.findViewById(R.id.chat_edit_container);
		pressToSpeak = activity.findViewById(R.id.chat_btn_press_to_speak);
		// The chat_btn_more view is stored as recordButton; setModeVoice and setModeKeyboard swap
		// its visibility with sendButton.
		recordButton = activity.findViewById(R.id.chat_btn_more);
		sendButton = activity.findViewById(R.id.chat_btn_send);
		voiceToggle = activity.findViewById(R.id.chat_btn_voice_mode);
		keyboardToggle = activity.findViewById(R.id.chat_btn_keyboard_mode);
		emojiButton = activity.findViewById(R.id.chat_btn_emoticons);
		emojiHideButton = activity.findViewById(R.id.chat_btn_emoticons_hide);
		expressionView = (ViewPager) activity.findViewById(R.id.chat_expression_pager);
		expressionContainer = activity.findViewById(R.id.chat_expression_container);
		buttonContainer = activity.findViewById(R.id.chat_more_buttons);
		moreLayout = activity.findViewById(R.id.chat_more);
		recordLayout = activity.findViewById(R.id.chat_recording_container);
		recordText = (TextView) activity.findViewById(R.id.chat_recording_hint);

		ChatToolbarClickListener toolbarListener = new ChatToolbarClickListener(this);
		int[] buttons = { R.id.chat_btn_voice_mode, R.id.chat_btn_keyboard_mode, R.id.chat_input, R.id.chat_btn_emoticons,
				R.id.chat_btn_emoticons_hide, R.id.chat_btn_news_link, R.id.chat_btn_send, R.id.chat_btn_take_photo,
				R.id.chat_btn_pick_photo, R.id.chat_btn_location, R.id.chat_btn_link, R.id.chat_btn_file };
		// Ids missing from the current layout give null and are skipped, so the same manager works
		// with layouts that lack some of these buttons.
		for (int id : buttons) {
			View button = activity.findViewById(id);
			if (button != null) {
				button.setOnClickListener(toolbarListener);
			}
		}
		recordButton.setOnClickListener(new ClickForwardListener(this, inputText));
		inputText.addTextChangedListener(new InputTextWatcher(this));
		pressToSpeak.setOnTouchListener(new VoiceTouchListener(this));
		listView.setOnTouchListener(new PanelTouchListener(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		initExpressionPages();

		voiceRecorder = new VoiceRecorder();
		wakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "talkball:voice");

		// For a group, the join runs off the main thread, and the listener object is kept so that
		// release can remove that same instance.
		if (chatType != 1) {
			// 进入群聊即加入该群（本地没有的群由服务器建立）; 入群要等网络, 不在 UI 线程上做
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						EMGroupManager.getInstance().joinGroup(conversationId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			groupListener = new GroupChangeListener2(this);
			EMGroupManager.getInstance().addGroupChangeListener(groupListener);
		}
		// Runs after listView has been found, so the new adapter is attached to it.
		loadConversation(conversationId);

		// Each receiver gets priority 5, which places it among other receivers of an ordered
		// broadcast; release unregisters all three.
		newMessageReceiver = new NewMessageReceiver(this);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.setPriority(5);
		activity.registerReceiver(newMessageReceiver, filter);
		ackReceiver = new MessageAckReceiver(this);
		IntentFilter ackFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackFilter.setPriority(5);
		activity.registerReceiver(ackReceiver, ackFilter);
		deliveredReceiver = new MessageDeliveredReceiver(this);
		IntentFilter deliveredFilter = new IntentFilter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
		deliveredFilter.setPriority(5);
		activity.registerReceiver(deliveredReceiver, deliveredFilter);
	}

	/** 表情页：每页 EXPRESSION_PAGE_SIZE 个表情加一个删除键 */
	private void initExpressionPages() {
		List<String> names = SmileUtils.getExpressionNames();
		List<View> pages = new ArrayList<View>();
		// Example: 45 names give pages starting at 0, 20 and 40, holding 20, 20 and 5 emoji, each
		// with a delete cell added; with no names there are no pages.
		for (int start = 0; start < names.size(); start += EXPRESSION_PAGE_SIZE) {
			// Copied because subList is a view of names; adding the delete cell to it directly
			// would insert into the shared list.
			List<String> page = new ArrayList<String>(names.subList(start, Math.min(names.size(), start + EXPRESSION_PAGE_SIZE)));
			page.add("delete_expression");
			GridView grid = new GridView(activity);
			grid.setNumColumns(7);
			DrawableNameAdapter gridAdapter = new DrawableNameAdapter(activity, 1, page);
			grid.setAdapter(gridAdapter);
			grid.setOnItemClickListener(new ExpressionItemClickListener(this, gridAdapter));
			pages.add(grid);
		}
		expressionView.setAdapter(new ExpressionPagerAdapter(pages));
	}

	/** 打开会话（会话id为对方用户名或群id）并刷新列表 */
	public void loadConversation(String id) {
		conversationId = id;
		// If the SDK returns null, conversationId and conversation are still updated, but the
		// adapter keeps showing the previous conversation.
		conversation = EMChatManager.getInstance().getConversation(id);
		if (conversation == null) {
			return;
		}
		conversation.resetUnreadMsgCount();
		// The adapter is created once; later calls only swap its conversation, and the
		// notifyDataSetChanged below makes it re-read the messages.
		if (adapter == null) {
			adapter = new ChatAdapter(activity, conversation);
			if (listView != null) {
				listView.setAdapter(adapter);
			}
		} else {
			adapter.setConversation(conversation);
		}
		// Opening a conversation always sets sendEnabled back to true.
		sendEnabled = true;
		adapter.notifyDataSetChanged();
		if (listView != null) {
			// Scrolls to the newest message; an empty list passes -1.
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	/**
	 * Before the adapter exists only the id is stored, so the later initViews opens it through
	 * loadConversation.
	 */
	public void setConversationId(String id) {
		if (adapter != null) {
			loadConversation(id);
		} else {
			conversationId = id;
		}
	}

	public String getConversationId() {
		return conversationId;
	}

	public ChatAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Returns the same adapter as getAdapter.
	 */
	public ChatAdapter getSession() {
		return adapter;
	}

	public View getRootView() {
		return rootView;
	}

	public View getInputBar() {
		return inputBar;
	}

	/** 聊天对方的用户名（群聊时为群id） */
	public String getUsername() {
		return conversationId;
	}

	/**
	 * Writes sendEnabled, which loadConversation resets to true.
	 */
	public void setHistoryReady(boolean ready) {
		sendEnabled = ready;
	}

	public void setLoadingMore(boolean loading) {
		voiceActive = loading;
	}

	/**
	 * Does nothing until loadConversation has created the adapter.
	 */
	public void refresh() {
		if (adapter != null) {
			if (conversation != null) {
				conversation.resetUnreadMsgCount();
			}
			adapter.notifyDataSetChanged();
		}
	}

	public void onPause() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		// currentPlayer is static, so this stops whichever voice player is current.
		if (VoiceMessagePlayer.isPlaying && VoiceMessagePlayer.currentPlayer != null) {
			VoiceMessagePlayer.currentPlayer.stopPlaying();
		}
		// An unfinished recording is thrown away, not sent, and its hint is hidden.
		if (voiceRecorder != null && voiceRecorder.isRecording()) {
			voiceRecorder.discardRecording();
			recordLayout.setVisibility(View.INVISIBLE);
		}
	}

	/** 注销广播和群监听 */
	public void release() {
		// The three receivers are registered together, so one null check covers them. Clearing the
		// field makes a second release skip unregistering, which would otherwise throw
		// IllegalArgumentException.
		if (newMessageReceiver != null) {
			activity.unregisterReceiver(newMessageReceiver);
			activity.unregisterReceiver(ackReceiver);
			activity.unregisterReceiver(deliveredReceiver);
			newMessageReceiver = null;
		}
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
			groupListener = null;
		}
	}

	// ---------------- 输入栏 ----------------

	public void setModeVoice() {
		// Switches the bar to hold-to-talk by hiding the keyboard, the text field and the more
		// panel, then resetting the emoji buttons.
		hideKeyboard();
		editContainer.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		voiceToggle.setVisibility(View.GONE);
		keyboardToggle.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		recordButton.setVisibility(View.VISIBLE);
		pressToSpeak.setVisibility(View.VISIBLE);
		emojiButton.setVisibility(View.VISIBLE);
		emojiHideButton.setVisibility(View.INVISIBLE);
	}

	public void setModeKeyboard() {
		editContainer.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.GONE);
		keyboardToggle.setVisibility(View.GONE);
		voiceToggle.setVisibility(View.VISIBLE);
		pressToSpeak.setVisibility(View.GONE);
		inputText.requestFocus();
		// Empty input shows recordButton; any text shows sendButton instead.
		if (TextUtils.isEmpty(inputText.getText())) {
			recordButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			recordButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}
	}

	/** 显示或收起“更多”面板（拍照、相册、位置、视频、文件） */
	public void toggleMore() {
		// There are three states. If the panel is closed, it opens on the buttons. If it is open
		// on the emoji page, it switches to the buttons. If it is open on the buttons, it closes.
		if (moreLayout.getVisibility() == View.GONE) {
			hideKeyboard();
			moreLayout.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			expressionContainer.setVisibility(View.GONE);
		} else if (expressionContainer.getVisibility() == View.VISIBLE) {
			expressionContainer.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.VISIBLE);
			emojiButton.setVisibility(View.VISIBLE);
			emojiHideButton.setVisibility(View.INVISIBLE);
		} else {
			moreLayout.setVisibility(View.GONE);
		}
	}

	public void showExpression() {
		hideKeyboard();
		emojiButton.setVisibility(View.INVISIBLE);
		emojiHideButton.setVisibility(View.VISIBLE);
		// The emoji pager and the button panel share moreLayout, so showing emoji hides the
		// buttons.
		moreLayout.setVisibility(View.VISIBLE);
		buttonContainer.setVisibility(View.GONE);
		expressionContainer.setVisibility(View.VISIBLE);
		expressionView.setVisibility(View.VISIBLE);
	}

	public void hideExpression() {
		emojiButton.setVisibility(View.VISIBLE);
		emojiHideButton.setVisibility(View.INVISIBLE);
		expressionContainer.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
	}

	/** 表情或更多面板打开时收起它（返回键），返回是否收起了 */
	public boolean hideExpressionIfShown() {
		// Counts either panel as shown, since both live in moreLayout; the null check lets this
		// run before initViews.
		if (moreLayout != null && moreLayout.getVisibility() == View.VISIBLE) {
			hideExpression();
			return true;
		}
		return false;
	}

	public void hideKeyboard() {
		View focus = activity.getCurrentFocus();
		// With nothing focused there is no window token, so the keyboard is left as it is.
		if (focus != null) {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// ---------------- 发送 ----------------

	/** 发送文字（空内容不发送） */
	public void sendTextMessage(String content) {
		// content must not be null. Whitespace-only text is still sent, and the input is cleared
		// only after a send.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			sendMessage(message);
			inputText.setText("");
		}
	}

	/** 输入框中的新闻id换成新闻链接发出（NewsLinkHandler） */
	public void sendNewsLink() {
		// The trimmed text is posted as the news id in a request signed with the stored password;
		// the input is cleared right after posting, before any reply arrives.
		String newsId = inputText.getText().toString().trim();
		if (newsId.length() == 0) {
			ToastUtils.showToast(activity, "请输入新闻编号", Toast.LENGTH_SHORT);
			return;
		}
		String url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getnewsdetail",
				TalkBallApplication.getInstance().getPassword(), newsId);
		HttpUtils.getClient().post(url, new NewsLinkHandler(this, activity));
		inputText.setText("");
	}

	public void sendVoice(String filePath, String fileName, String length, boolean isResend) {
		File file = new File(filePath);
		// A missing file is ignored without notice; length must parse as an int, or
		// Integer.parseInt throws.
		if (!file.exists()) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.addBody(new VoiceMessageBody(file, Integer.parseInt(length)));
		sendMessage(message);
	}

	/**
	 * There is no existence check here; onActivityResult checks camera and gallery files before
	 * calling this.
	 */
	void sendPicture(String filePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(filePath)));
		sendMessage(message);
	}

	void sendLocation(double latitude, double longitude, String address) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		message.addBody(new LocationMessageBody(address, latitude, longitude));
		sendMessage(message);
	}

	void sendFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			ToastUtils.showToast(activity, "文件不存在", Toast.LENGTH_SHORT);
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
		message.addBody(new NormalFileMessageBody(file));
		sendMessage(message);
	}

	void sendVideo(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
		message.addBody(new VideoMessageBody(file));
		sendMessage(message);
	}

	/** 填好接收方、聊天类型和发送者信息后发出，列表移到底 */
	private void sendMessage(EMMessage message) {
		// chatType 1 keeps the message's default chat type; any other value marks it as a group
		// message. Either way it is addressed to conversationId.
		if (chatType != 1) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setReceipt(conversationId);
		Account account = TalkBallApplication.getInstance().getAccount();
		// ChatAdapter reads sender_icon and sender_nickname back to draw each row's avatar and
		// name. With no account both are left unset, and the row falls back to the default avatar
		// and the sender id.
		if (account != null) {
			message.setAttribute("sender_icon", account.getAvatar());
			message.setAttribute("sender_nickname", account.getNick());
		}
		// 聊天室里记下发送者在本群的身份("2" 为主播), 主播语录按它挑出消息
		Talk room = activity instanceof ChatRoomActivity ? ((ChatRoomActivity) activity).getChatRoom()
				: activity instanceof TopicChatActivity ? ((TopicChatActivity) activity).getChatRoom() : null;
		if (room != null) {
			message.setAttribute("sender_role", ChatMessages.getInstance().isCurrentUserGroupAdmin(room) ? "2" : "1");
		}
		EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this));
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
		// Tells whoever started this screen that at least one message was sent.
		activity.setResult(Activity.RESULT_OK);
	}

	/** 重发一条发送失败的消息 */
	void resendMessage(int position) {
		// An out-of-range position gives null and nothing is sent. Setting INPROGRESS first means
		// the row redraws without the failed icon, which ChatAdapter shows only for FAIL.
		EMMessage message = adapter.getMessage(position);
		if (message != null) {
			message.status = EMMessage.Status.INPROGRESS;
			EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this));
			adapter.notifyDataSetChanged();
		}
	}

	// ---------------- 更多面板 ----------------

	public void takePhoto() {
		// The file name is the current user plus the current time in milliseconds, ending in .jpg;
		// mkdirs makes sure the folder exists before the camera writes to it.
		cameraFile = new File(PathUtil.getInstance().getImagePath(), EMChatManager.getInstance().getCurrentUser() + System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
	}

	public void sendLocationMsg() {
		activity.startActivityForResult(new Intent(activity, BaiduMapActivity.class), REQUEST_CODE_MAP);
	}

	/** 选一段本地视频发送 */
	public void sendLinkMsg() {
		activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
	}

	public void sendFileMsg() {
		// Accepts any MIME type, limited to content that can be opened as a stream.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are dropped, including a declined resend, which leaves pendingPosition
		// as it was.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_CAMERA:
			if (cameraFile != null && cameraFile.exists()) {
				sendPicture(cameraFile.getAbsolutePath());
			}
			break;
		case REQUEST_CODE_LOCAL:
			if (data != null && data.getData() != null) {
				String path = getPath(data.getData());
				if (path != null && new File(path).exists()) {
					sendPicture(path);
				} else {
					ToastUtils.showToast(activity, "找不到图片", Toast.LENGTH_SHORT);
				}
			}
			break;
		case REQUEST_CODE_MAP:
			if (data != null) {
				// Missing coordinates default to 0; only a missing or empty address stops the
				// send.
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String address = data.getStringExtra("address");
				if (!TextUtils.isEmpty(address)) {
					sendLocation(latitude, longitude, address);
				} else {
					ToastUtils.showToast(activity, activity.getString(R.string.unable_to_get_loaction), Toast.LENGTH_SHORT);
				}
			}
			break;
		case REQUEST_CODE_SELECT_VIDEO:
			if (data != null && data.getStringExtra("path") != null) {
				sendVideo(data.getStringExtra("path"));
			}
			break;
		case REQUEST_CODE_SELECT_FILE:
			if (data != null && data.getData() != null) {
				String path = getPath(data.getData());
				if (path != null) {
					sendFile(path);
				}
			}
			break;
		case REQUEST_CODE_RESEND:
			// -1 means no row is waiting. It is reset after use, so a later result does not resend
			// the same row.
			if (pendingPosition != -1) {
				resendMessage(pendingPosition);
				pendingPosition = -1;
			}
			break;
		default:
			break;
		}
	}

	/** file: 地址取其路径，content: 地址查媒体库的 _data 列 */
	private String getPath(Uri uri) {
		// A file URI returns its path part directly. Other schemes read the first row's _data
		// column; no cursor, no row or a query error gives null, and the cursor is closed in every
		// case.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	// ---------------- 设置 ----------------

	/** 清空聊天记录 */
	public void clearChatHistory() {
		// Each step is skipped when its object has not been set up yet.
		if (conversation != null) {
			conversation.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 把对方加入黑名单（BlacklistHandler 处理结果） */
	public void addToBlacklist(String username) {
		// The loading dialog is shown before the request is sent, then handed to BlacklistHandler
		// together with the username.
		LoadingDialog dialog = new LoadingDialog(activity, "正在拉黑...");
		dialog.show();
		String url = HttpUtils.buildSignedUrl("http://api.ballchat.example/app/member/addblacklist",
				TalkBallApplication.getInstance().getPassword(), username);
		HttpUtils.getClient().post(url, new BlacklistHandler(this, activity, username, dialog));
	}

	/** 显示当前用户头像（语音房间建好后） */
	public void setAvatar(ImageView imageView, String roomId) {
		Account account = TalkBallApplication.getInstance().getAccount();
		// The room id is stored as the view's tag before the image loads; with no account, the
		// default avatar is shown.
		imageView.setTag(roomId);
		ImageUtils.displayImage2(account == null ? null : account.getAvatar(), imageView, R.drawable.default_avatar, true);
	}

	/** 麦克风按钮开关主播话筒，状态写在 hostButton 上 */
	public void bindMicButton(ImageView micButton, final TextView hostButton) {
		micButton.setVisibility(View.VISIBLE);
		micButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing while there is no audio-video control; otherwise hostButton and
				// true are passed to changeMic.
				if (TalkBallApplication.getInstance().getAvControl() != null) {
					TalkBallApplication.getInstance().getAvControl().getAVAudioControl().changeMic(hostButton, true);
				}
			}
		});
	}
}
