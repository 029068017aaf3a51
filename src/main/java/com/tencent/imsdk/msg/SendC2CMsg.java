/*
 * Sends a one-to-one message by packing the sender and peer open ids, a fresh sequence id and each
 * IMMsg element, in order, into one MsgInfo sent through IMMsfCoreProxy; onSucc gets no data
 * because the reply payload is never read.
 */
package com.tencent.imsdk.msg;

import com.tencent.imsdk.IMMsfCoreProxy;
import com.tencent.imsdk.WrapCmdListener;
import com.tencent.openqq.IMError;
import com.tencent.openqq.protocol.im_open.msgcomm$MsgElement;
import com.tencent.openqq.protocol.im_open.msgcomm$MsgInfo;
import com.tencent.openqq.protocol.im_open.sendmsg$ReqBody;

import java.util.ArrayList;

public class SendC2CMsg {
	private static final String tag = "IMSdk.SendC2CMsg";
	static SendC2CMsg inst = new SendC2CMsg();

	public static SendC2CMsg get() {
		return inst;
	}

	private SendC2CMsg() {
	}

	public void sendC2CMsg(String peerOpenId, IMMsg imMsg, final IMSendMsgListener sendMsgListener) {
		sendmsg$ReqBody reqBody = new sendmsg$ReqBody();
		msgcomm$MsgInfo msgInfo = new msgcomm$MsgInfo();
		msgInfo.FromOpenid.set(IMMsfCoreProxy.get().getOpenId());
		msgInfo.ToOpenid.set(peerOpenId);
		// The upper half holds the low 16 bits of the shared counter, and the lower half holds a
		// random int masked with 0xffffffffL so a negative value cannot sign-extend over the
		// counter. Example: counter 65537 and random -1 give (1<<32) | 4294967295 = 8589934591.
		msgInfo.MsgSeqId.set(((long) (IMMsfCoreProxy.get().msgSeq.incrementAndGet() & 0xffff) << 32) | (IMMsfCoreProxy.get().random.nextInt() & 0xffffffffL));
		ArrayList<IMMsgElem> msgElems = imMsg.getMsgElems();
		for (IMMsgElem msgElem : msgElems) {
			msgcomm$MsgElement element = msgElem.getMsgElem();
			msgInfo.Msg.add(element);
		}
		reqBody.MsgInfos.add(msgInfo);

		IMMsfCoreProxy.get().request(IMMsfCoreProxy.get().getSdkType() + ".pbsendmsg", reqBody.toByteArray(), new WrapCmdListener<IMSendMsgListener>(sendMsgListener) {

			@Override
			public void onError(IMError error, String msg) {
				sendMsgListener.onError(error, msg);
			}

			@Override
			public void onSucc(byte[] payload) {
				sendMsgListener.onSucc();
			}
		});
	}
}
