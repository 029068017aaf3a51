/*
 * Base for message parts: each subclass records its element kind and converts itself into a
 * protobuf msgcomm$MsgElement when sent.
 */
package com.tencent.imsdk.msg;

import com.tencent.openqq.protocol.im_open.msgcomm$MsgElement;

public abstract class IMMsgElem {
	private IMMsg.IMMsgElemType type;

	abstract msgcomm$MsgElement getMsgElem();

	public IMMsgElem() {
	}

	public IMMsg.IMMsgElemType getType() {
		return type;
	}

	public void setType(IMMsg.IMMsgElemType type) {
		this.type = type;
	}
}
