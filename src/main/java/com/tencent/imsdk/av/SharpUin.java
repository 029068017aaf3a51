/*
 * Sends video signalling messages addressed to a single uin through IMMsfCoreProxy and registers
 * listeners for the matching server pushes. requestSharpSvr wraps a SharpVideoMsg in a
 * SharpRequestPacket under service SharpSvr. The two public wrappers pick its type: 0x01 for
 * client-to-server sends and 0x04 for acknowledging a server message.
 */
package com.tencent.imsdk.av;

import com.tencent.imsdk.IMMsfCoreProxy;
import com.tencent.mobileqq.msf.core.MsfCore;
import com.tencent.openqq.IMPushListener;
import com.tencent.openqq.IMReqListener;
import com.tencent.sharp.protocol.SharpSvrPack.SharpVideoMsg;

import imsdk.SharpRequestPacket;

import java.util.ArrayList;

public class SharpUin {
	private static final String tag = "IMSdk.SharpUin";

	static SharpUin inst = new SharpUin();
	
	private SharpUin(){
		
	}
	
	public static SharpUin get(){
		return inst;
	}
	
	public void requestSharpSvr(byte type, long uin, byte[] video_buff, IMReqListener listener){
		SharpVideoMsg video_msg = new SharpVideoMsg();
		video_msg.ver = 0;
		String cmd_str = null;
		// Type 0x01 uses the c2s command and 0x04 the s2cack command; the type byte also travels
		// inside the message.
		if(type == (byte)0x01){
			cmd_str = IMMsfCoreProxy.get().getSdkType()+".SharpSvr.c2s";
		}else if(type == (byte)0x04){
			cmd_str = IMMsfCoreProxy.get().getSdkType()+".SharpSvr.s2cack";
		}
		video_msg.type = type;
		video_msg.from_uin = IMMsfCoreProxy.get().uin;
		video_msg.to_uin = new ArrayList<Long>();
		video_msg.to_uin.add(uin);
		video_msg.video_buff = video_buff;
		SharpRequestPacket pack = new SharpRequestPacket();
		// The packet is reset and given the next MsfCore sequence number before the message is
		// attached and serialized.
		pack.reset();
		pack.setSeq(MsfCore.getNextSeq());
		pack.setServiceName("SharpSvr");
		pack.setCommand("SharpVideoMsg");
		pack.put("SharpVideoMsg",video_msg);
		byte[] b = pack.toByteArray();
		// No response listener is passed, so the caller's onSucc runs as soon as the request is
		// handed off rather than on a server reply; server messages arrive through the push
		// listeners below.
		IMMsfCoreProxy.get().request(cmd_str, b, null);
		listener.onSucc();		
	}
	public void requestSharpSvr(long uin, byte[] video_buff, IMReqListener listener){
		requestSharpSvr((byte) 0x01, uin, video_buff,listener);
	}
	public void responseSharpSvr(long uin, byte[] video_buff, IMReqListener listener){
		requestSharpSvr((byte) 0x04, uin, video_buff,listener);
	}
	public void setSharpSvrPushListener(IMPushListener listener){
		IMMsfCoreProxy.get().setPushListener("OnlinePush.SharpSvr.s2c734", listener);
	}
	public void setSharpSvrRspListener(IMPushListener listener){
		IMMsfCoreProxy.get().setPushListener("OnlinePush.SharpSvr.c2sack734",listener);
	}

}
