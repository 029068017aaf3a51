package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanrevia.talkball.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** DRAFT (not yet run: ChatActivity is not in the build). One-to-one chat window. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ActivityController<ChatActivity> open(String me, String peer) {
		EMChat.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
		EMChatManager.getInstance().login(me, "pw", new com.easemob.EMCallBack() {
			public void onSuccess() {}
			public void onError(int c, String m) {}
			public void onProgress(int p, String s) {}
		});
		idle();
		EMChat.getInstance().setAppInited();
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("user_name", peer)).setup();
	}

	@Test
	public void textAndEmojiReachThePeerAndAnEmptyTextIsNotSent() {
		ChatActivity activity = open("chat_a1", "chat_b1").get();
		EditText input = (EditText) activity.findViewById(R.id.chat_input);
		activity.findViewById(R.id.chat_btn_send).performClick(); // empty: nothing sent
		input.setText("你好 [):]");
		activity.findViewById(R.id.chat_btn_send).performClick();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.chat_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("", input.getText().toString());
		EMMessage sent = (EMMessage) list.getAdapter().getItem(0);
		assertEquals("你好 [):]", ((TextMessageBody) sent.getBody()).getMessage());
		assertTrue(sent.status == EMMessage.Status.SUCCESS);
	}
}
