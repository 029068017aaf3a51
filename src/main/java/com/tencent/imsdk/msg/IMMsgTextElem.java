/*
 * A plain-text message part that tags itself TEXT and, when sent, becomes a MsgElement that
 * carries the text as its content with the type string TEXT.
 */
package com.tencent.imsdk.msg;

import com.tencent.openqq.protocol.im_open.msgcomm$MsgElement;

public class IMMsgTextElem extends IMMsgElem {
	private String text = null;

	public IMMsgTextElem(String text) {
		super();
		this.text = text;
		setType(IMMsg.IMMsgElemType.TEXT);
	}

	@Override
	msgcomm$MsgElement getMsgElem() {
		msgcomm$MsgElement msgElement = new msgcomm$MsgElement();
		msgElement.MsgContent.set(text);
		msgElement.MsgType.set("TEXT");
		return msgElement;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
