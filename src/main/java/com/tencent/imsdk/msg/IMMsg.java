/*
 * A message built by appending elements; SendC2CMsg converts each element, in list order, into the
 * outgoing protobuf message.
 */
package com.tencent.imsdk.msg;

import java.util.ArrayList;

public class IMMsg {
	public enum IMMsgType {
		TEXT,
		IMAGE,
		POSITION,
		AUDIO,
		VIDEO,
	}

	public enum IMMsgElemType {
		TEXT,
		PIC,
	}

	private IMMsgType type;
	private ArrayList<IMMsgElem> elemList = new ArrayList<>();

	public void addElem(IMMsgElem imMsgElem) {
		elemList.add(imMsgElem);
	}

	public ArrayList<IMMsgElem> getMsgElems() {
		return elemList;
	}
}
