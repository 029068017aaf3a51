// Stand-in for the EaseMob SDK's EMChat: starts the in-process chat replacement with the app's
// Context (used for its broadcasts) and marks when the app's listeners are in place.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		Context app = context.getApplicationContext();
		ChatServer.context = app != null ? app : context;
		EMChatConfig.getInstance().APPKEY = context.getPackageName();
	}

	/** Events kept for the logged-in user are handed to the listeners from now on. */
	public void setAppInited() {
		ChatServer.setAppInited();
	}

	public Context getContext() {
		return ChatServer.context;
	}
}
