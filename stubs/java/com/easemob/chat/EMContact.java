// Stand-in for the EaseMob SDK's EMContact: a chat user (the app's User bean extends it).
package com.easemob.chat;

public class EMContact {

	private String username, nick, eid;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}
}
