/*
 * Maps open ids to numeric uins, with a process-wide cache in front of the server. openIdToUin
 * first moves every cached hit out of the caller's list into a result list. If nothing remains it
 * answers at once; otherwise it sends the leftovers in one request. The reply handler appends the
 * server's mappings after the hits and caches them for later calls.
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
import com.tencent.openqq.protocol.im_open.userid_to_uin$ReqBody;
import com.tencent.openqq.protocol.im_open.userid_to_uin$RspBody;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Descrip openId --> uin 的转换
 */
public class OpenIdToUin {
	private static final String tag = "IMSdk.OpenIdToUin";
	static OpenIdToUin inst = new OpenIdToUin();
	/**
	 * Keyed by open id and filled by each successful server reply, so a later reply for the same
	 * id overwrites the earlier uin.
	 */
	public ConcurrentHashMap<String, Long> openId2Uin = new ConcurrentHashMap<>();

	public static OpenIdToUin get() {
		return inst;
	}

	private OpenIdToUin() {
	}

	/**
	 * Removes each cached open id from openIds through the iterator, so the caller's list is
	 * changed and must support removal. Duplicates of a cached id are all removed, and each one
	 * adds its own result.
	 */
	private void localOpenIdToUin(List<String> openIds, List<IMUserId> localUins) {
		Iterator<String> itr = openIds.iterator();
		while (itr.hasNext()) {
			String openId = itr.next();
			if (openId2Uin.containsKey(openId)) {
				IMUserId userId = new IMUserId();
				userId.setUin(openId2Uin.get(openId));
				// The uin doubles as the tiny id.
				userId.setTinyId(openId2Uin.get(openId));
				userId.setUidType(IMMsfCoreProxy.get().getUidType());
				userId.setUserId(openId);
				userId.setUserAppId(IMMsfCoreProxy.get().getOpenAppId());
				localUins.add(userId);
				itr.remove();
			}
		}
	}

	public void openIdToUin(List<String> openIds, IMUserIdListener listener) {
		WrapCmdListener<IMUserIdListener> cmdListener = new WrapCmdListener<IMUserIdListener>(listener) {
			@Override
			public void onError(IMError error, String msg) {
				listener.onError(error, msg);
			}

			@Override
			public void onSucc(byte[] payload) {
				userid_to_uin$RspBody rspBody = new userid_to_uin$RspBody();
				try {
					rspBody.mergeFrom(payload);
				} catch (InvalidProtocolBufferMicroException e) {
					e.printStackTrace();
					return;
				}

				// Starts from the cache hits stored via setUserIdList before the request, so the
				// listener receives hits first and server results after them.
				List<IMUserId> userIds = getUserIdList();

				for (im_open_common$UserId imUserId : rspBody.userid.get()) {
					IMUserId userId = new IMUserId();
					userId.setUin(imUserId.uin.get());
					userId.setTinyId(imUserId.uin.get());
					userId.setUidType(IMMsfCoreProxy.get().getUidType());
					userId.setUserId(imUserId.openid.get().toStringUtf8());
					userId.setUserAppId(IMMsfCoreProxy.get().getOpenAppId());
					userIds.add(userId);
					openId2Uin.put(userId.getOpenId(), userId.getUin());
				}
				for (IMUserId userId : userIds) {
					QLog.d(tag, 1, "add openId: " + userId.getOpenId() + " uin: " + userId.getUin());
				}
				listener.onSucc(userIds);
			}
		};

		List<IMUserId> localUins = new ArrayList<>();
		localOpenIdToUin(openIds, localUins);
		// This list is empty either because every id was cached or because the input was empty;
		// both cases answer synchronously with no request.
		if (openIds.isEmpty()) {
			//all get from local
			for (IMUserId userId : localUins) {
				QLog.d(tag, 1, "add openId: " + userId.getOpenId() + " uin: " + userId.getUin());
			}
			listener.onSucc(localUins);
		} else {
			// This must come before the request, because the reply handler appends to the list set
			// here.
			cmdListener.setUserIdList(localUins);
			userid_to_uin$ReqBody reqBody = new userid_to_uin$ReqBody();

			reqBody.uidtype.set(ByteStringMicro.copyFromUtf8("QQ-OpenId"));
			reqBody.openappid.set(IMMsfCoreProxy.get().getOpenAppId());

			for (String openid : openIds) {
				reqBody.openid.add(ByteStringMicro.copyFromUtf8(openid));
			}
			IMMsfCoreProxy.get().request(IMMsfCoreProxy.get().getSdkType() + ".pbuseridtouin", reqBody.toByteArray(), cmdListener);
		}
	}
}
