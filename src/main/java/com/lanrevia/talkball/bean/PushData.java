/*
 * Holds one pushnews string, readable through a single getter.
 */
package com.lanrevia.talkball.bean;

public class PushData {
	
	/**
	 * 推送附加新闻信息
	 */
	private String pushnews;

	public String getPushnews() {
		return pushnews;
	}
	
	
	
}
