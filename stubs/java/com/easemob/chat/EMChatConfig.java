// Stand-in for the EaseMob SDK's EMChatConfig: the app key and the file storage address. Files of
// the chat replacement stay on this device, so the storage address is the file: scheme.
package com.easemob.chat;

public class EMChatConfig {

	private static final EMChatConfig instance = new EMChatConfig();

	/** The app's package name once EMChat.init has run. */
	public String APPKEY;

	public static EMChatConfig getInstance() {
		return instance;
	}

	public String getStorageUrl() {
		return "file://";
	}
}
