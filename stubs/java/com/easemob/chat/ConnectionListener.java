// Stand-in for the EaseMob SDK's ConnectionListener: told when the chat connection comes up
// (after each login of the replacement) or goes down.
package com.easemob.chat;

public interface ConnectionListener {

	void onConnected();

	void onDisConnected(String error);

	void onConnecting(String reason);

	void onReConnected();

	void onReConnecting();
}
