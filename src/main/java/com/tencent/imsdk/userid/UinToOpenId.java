/*
 * Reverse of the open-id lookup: maps numeric uins to open ids, answering from a process-wide
 * cache where possible. uinToOpenId strips cached uins out of the caller's list. If none remain it
 * replies immediately; otherwise it sends the rest in one request. The reply handler appends the
 * server's answers after the cached ones and stores them in the cache.
 */
package com.tencent.imsdk.userid;

import com.tencent.imsdk.IMMsfCoreProxy;
import com.tencent.imsdk.WrapCmdListener;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.openqq.IMError;
import com.tencent.openqq.IMUserId;
import com.tencent.openqq.IMUserIdListener;
import com.tencent.openqq.protocol.im_open.im_open_common$UserId;
import com.tencent.openqq.protocol.im_open.uin_to_userid$ReqBody;
import com.tencent.openqq.protocol.im_open.uin_to_userid$RspBody;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Descrip uin --> openId
 */
public class UinToOpenId {
	private static final String tag = "IMSdk.UinToOpenId";
	static UinToOpenId inst = new UinToOpenId();
	/**
	 * Keyed by uin and written here only by successful replies, with later answers for a uin
	 * overwriting earlier ones.
	 */
	ConcurrentHashMap<Long, String> uin2OpenId = new ConcurrentHashMap<>();

	public static UinToOpenId get() {
		return inst;
	}

	private UinToOpenId() {
	}

	/**
	 * Iterator removal deletes each hit from uins, so the caller's list shrinks and must be
	 * mutable. What stays is exactly what the server is asked for.
	 */
	private void localUinToOpenId(List<Long> uins, List<IMUserId> localOpenIds) {
		Iterator<Long> itr = uins.iterator();
		while (itr.hasNext()) {
			Long uin = itr.next();
			if (uin2OpenId.containsKey(uin)) {
				IMUserId userId = new IMUserId();
				userId.setUin(uin);
				userId.setTinyId(uin);
				userId.setUidType(IMMsfCoreProxy.get().getUidType());
				userId.setUserId(uin2OpenId.get(uin));
				userId.setUserAppId(IMMsfCoreProxy.get().getOpenAppId());
				localOpenIds.add(userId);
				itr.remove();
			}
		}
	}

	public void uinToOpenId(List<Long> uins, IMUserIdListener listener) {
		WrapCmdListener<IMUserIdListener> cmdListener = new WrapCmdListener<IMUserIdListener>(listener){
			@Override
			public void onError(IMError error, String msg) {
				listener.onError(error, msg);
			}

			@Override
			public void onSucc(byte[] payload) {

				uin_to_userid$RspBody rspBody = new uin_to_userid$RspBody();
				try {
					rspBody.mergeFrom(payload);
				} catch (InvalidProtocolBufferMicroException e) {
					e.printStackTrace();
					return;
				}

				// Starts from the cached results stored via setUserIdList, so they come before the
				// server's answers.
				List<IMUserId> userIds = getUserIdList();

				for (im_open_common$UserId userid : rspBody.userid.get()) {
					IMUserId userId = new IMUserId();
					userId.setUin(userid.uin.get());
					userId.setTinyId(userid.uin.get());
					userId.setUidType(IMMsfCoreProxy.get().getUidType());
					userId.setUserId(userid.openid.get().toStringUtf8());
					userId.setUserAppId(IMMsfCoreProxy.get().getOpenAppId());
					userIds.add(userId);
					uin2OpenId.put(userId.getUin(), userId.getOpenId());
				}
				for (IMUserId userId : userIds) {
					QLog.d(tag, 1, "add openId: " + userId.getOpenId() + " uin: " + userId.getUin());
				}
				listener.onSucc(userIds);
			}
		};

		List<IMUserId> userIds = new ArrayList<IMUserId>();
		localUinToOpenId(uins, userIds);

		// This is also true for an empty input list, which yields an immediate empty success
		// without a network call.
		if (uins.isEmpty()) {
			for (IMUserId u:userIds) {
				QLog.d(tag, 1, "add openId: " + u.getOpenId() + " uin: " + u.getUin());
			}
			listener.onSucc(userIds);
		} else {
			// This is done before sending, because the reply handler appends to the list set here.
			cmdListener.setUserIdList(userIds);
			uin_to_userid$ReqBody reqBody = new uin_to_userid$ReqBody();
			// The request always names the uid type QQ-OpenId and the configured open app id.
			reqBody.uidtype.set(ByteStringMicro.copyFromUtf8("QQ-OpenId"));
			reqBody.openappid.set(IMMsfCoreProxy.get().getOpenAppId());

			for (Long uin : uins) {
				reqBody.uin.add(uin);
			}
			IMMsfCoreProxy.get().request(IMMsfCoreProxy.get().getSdkType() + ".pbuintouserid", reqBody.toByteArray(), cmdListener);
		}
	}

}
