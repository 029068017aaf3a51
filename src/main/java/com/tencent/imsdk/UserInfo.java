/*
 * Singleton front end that turns friend queries into protobuf requests sent through IMMsfCoreProxy
 * and turns the replies back into SDK objects. Each public method first builds a WrapCmdListener
 * whose onSucc parses the response bytes and calls the caller's listener. It then encodes a
 * request body and sends it under a command name formed from the SDK type plus a suffix.
 * Friend-list paging keeps its progress on that listener object, which is passed back as the
 * callback for each later page.
 */
package com.tencent.imsdk;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.openqq.IMAvatarType;
import com.tencent.openqq.IMError;
import com.tencent.openqq.IMGetFriendInfoListener;
import com.tencent.openqq.IMGetFriendListListener;
import com.tencent.openqq.IMGetFriendStatusListener;
import com.tencent.openqq.IMStatus;
import com.tencent.openqq.IMUserGender;
import com.tencent.openqq.IMUserInfo;
import com.tencent.openqq.IMUserStatus;
import com.tencent.openqq.protocol.im_open.get_friend_info;
import com.tencent.openqq.protocol.im_open.get_friend_list;
import com.tencent.openqq.protocol.im_open.get_friend_status;
import com.tencent.openqq.protocol.im_open.im_open_common.FriendInfo;
import com.tencent.openqq.protocol.im_open.im_open_common.UserStatus;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {
	private static final String tag = "MSF.C.UserInfo";


	/**
	 * Single shared instance, created when the class loads; the private constructor keeps callers
	 * on get().
	 */
	static UserInfo inst = new UserInfo();
	private UserInfo(){
		
	}
	
	public static UserInfo get(){
		return inst;
	}
	
	/*
	 调用getFriendInfo接口，传入以下参数：
	 openIdList：需要获取信息的openId列表
	 avatarType：头像类型（60X60、100×100、140×140等大小的头像）
	 listener：接口返回时回调，回调参数信息：成功 or 失败等回应（IMError），以及信息的集合（List<IMUserInfo>）
	 IMUserInfo主要包含以下信息：
	 openId：用户的OpenID
	 nick：昵称
	 gender：为IMUserGender枚举
	 country：国家
	 province：省份
	 city：城市
	 avatarUrl：头像
	 */
	/**
	 * get the information of the list of unionids
	 * @param unionids
	 * @param avatarType 60X60 or 100X100 or 140X140 
	 * @param listener
	 */	
	public void getFriendInfo(List<String> unionids, IMAvatarType avatarType, IMGetFriendInfoListener listener){
		
		// Built before the request is sent so it can be handed to request() as the callback;
		// errors pass straight through to the caller's listener.
		WrapCmdListener<IMGetFriendInfoListener> l = new WrapCmdListener<IMGetFriendInfoListener>(listener){
			@Override
			public void onError(IMError error, String desc){
				listener.onError(error,desc);
			}
			@Override
			public void onSucc(byte[] rsp_body_bytes){
				get_friend_info.RspBody rsp_body = new get_friend_info.RspBody();
				try {
					rsp_body.mergeFrom(rsp_body_bytes);
				} catch (InvalidProtocolBufferMicroException e) {
					e.printStackTrace();
				}
				List<IMUserInfo> l = new ArrayList<IMUserInfo>();
				List<FriendInfo> fi_list = rsp_body.info.get();
				for(FriendInfo fi : fi_list){
					IMUserInfo ui  = new IMUserInfo();
					ui.setOpenId(fi.openid.get().toStringUtf8());
					ui.setCountry(fi.country.get().toStringUtf8());
					ui.setProvince(fi.province.get().toStringUtf8());
					ui.setCity(fi.city.get().toStringUtf8());
					ui.setNick(fi.nick.get().toStringUtf8());
					ui.setAvatarUrl(fi.avatarurl.get().toStringUtf8());
					// Wire gender codes map 1 to MALE and 2 to FEMALE; any other value, such as 0
					// or 3, leaves UNKNOWN.
					IMUserGender gender = IMUserGender.UNKNOWN;
					int tmp = fi.gender.get();
					switch(tmp){
					case 1 :
						gender = IMUserGender.MALE;
						break;
					case 2 : 
						gender = IMUserGender.FEMALE;
						break;
					}
					ui.setGender(gender);					
					l.add(ui);
				}
				// Entries keep the order the server returned them in; a reply with no entries
				// gives an empty list.
				listener.onSucc(l);
			}
		};
		
		get_friend_info.ReqBody req_body = new get_friend_info.ReqBody();
		req_body.openappid.set(IMMsfCoreProxy.get().getOpenAppId());
		// Avatar size codes: SIZE_60 sends 1, SIZE_140 sends 3 and every other size keeps 2; a
		// null avatarType makes the switch throw NullPointerException.
		int type = 2; //default
		switch(avatarType){
			case SIZE_60 : type = 1; break;
			case SIZE_140 : type = 3; break;
		}
		req_body.avatartype.set(type);
		// Each id is encoded as UTF-8 bytes in list order; an empty list still sends a request,
		// just with no ids.
		for(String unionid : unionids){
			req_body.openid.add(ByteStringMicro.copyFromUtf8(unionid));
		}
		byte[] body = req_body.toByteArray();		
		IMMsfCoreProxy.get().request(IMMsfCoreProxy.get().getSdkType()+".pbgetfriendinfo", body, l);
	}
	
	/**
	 * Paging limits for getFriendList; the second caps how many successful responses are accepted
	 * before the caller gets IMError.TIMEOUT.
	 */
	public static final int friend_list_per_req_num = 20;
	public static final int friend_list_max_req_cnt = 125;
	/**
	 * get the whole friend list
	 * @param listener
	 * receives the collected open ids once the server reports the list is over,
	 * or IMError.TIMEOUT after too many page requests
	 */
	public void getFriendList(IMGetFriendListListener listener){
		
		// This one listener instance carries called_cnt, seq, start_index, openIdList and req_num
		// across every page, so ids from all pages accumulate in a single list.
		WrapCmdListener<IMGetFriendListListener> l = new WrapCmdListener<IMGetFriendListListener>(listener){
			@Override
			public void onError(IMError error, String desc){
				listener.onError(error,desc);
			}
			@Override			
			public void onSucc(byte[] rsp_body_bytes){
				// Counted on every successful response, before parsing, so the cap applies even to
				// replies that add no ids.
				called_cnt ++;
				get_friend_list.RspBody rsp_body = new get_friend_list.RspBody();
				try {
					rsp_body.mergeFrom(rsp_body_bytes);
				} catch (InvalidProtocolBufferMicroException e) {
					e.printStackTrace();
				}
				seq = rsp_body.seq.get();
				// next_start from the server becomes the start index of the following page
				// request.
				start_index = rsp_body.next_start.get();
				
				List<ByteStringMicro> l = rsp_body.openid.get();
				for(ByteStringMicro l_i : l){
					String r1 = l_i.toStringUtf8();
					openIdList.add(r1);					
				}

				int over = rsp_body.over.get();
				// over equal to 1 ends paging and delivers every id gathered so far; any other
				// value asks for another page.
				if(over == 1){
					listener.onSucc(openIdList);
				}else{
					// request the next page until the request limit is reached
					if(called_cnt < friend_list_max_req_cnt){
						// Example: after the first reply without over set, called_cnt is 1, below
						// 125, so a new request starts at that reply's next_start; the 125th such
						// reply reports IMError.TIMEOUT instead.
						get_friend_list.ReqBody req_body = new get_friend_list.ReqBody();
						req_body.seq.set(0);
						req_body.start_index.set(start_index);
						req_body.req_num.set(req_num);
						byte[] body = req_body.toByteArray();
						// Passing this rather than a new listener keeps the counters and the
						// collected ids for the next reply.
						IMMsfCoreProxy.get().request(IMMsfCoreProxy.get().getSdkType()+".pbgetfriendlist", body, this);
					}else{
						listener.onError(IMError.TIMEOUT, "");
					}

				}
			}
		};
		
		// The first page starts at index 0 and asks for the listener's own req_num entries.
		get_friend_list.ReqBody req_body = new get_friend_list.ReqBody();
		req_body.seq.set(0);
		req_body.start_index.set(0);
		req_body.req_num.set(l.req_num);
		byte[] body = req_body.toByteArray();
		IMMsfCoreProxy.get().request(IMMsfCoreProxy.get().getSdkType()+".pbgetfriendlist", body, l);
	}
	

	/**
	 * get the status of friends
	 * @param unionids
	 * @param listener
	 * 	The callback will return a list of IMUserStatus
	 */
	public void getFriendStatus(List<String> unionids,IMGetFriendStatusListener listener){
		
		WrapCmdListener<IMGetFriendStatusListener> l = new WrapCmdListener<IMGetFriendStatusListener>(listener){
			@Override
			public void onError(IMError error, String desc) {
				listener.onError(error,desc);
			}
			@Override			
			public void onSucc(byte[] rsp_body_bytes) {
				get_friend_status.RspBody rsp_body = new get_friend_status.RspBody();
				try {
					rsp_body.mergeFrom(rsp_body_bytes);
				} catch (InvalidProtocolBufferMicroException e) {
					e.printStackTrace();
				}
				List<UserStatus> l = rsp_body.userstatus.get();
				List<IMUserStatus> ls = new ArrayList<IMUserStatus>();
				for(UserStatus status : l){
					IMUserStatus is = new IMUserStatus();
					is.setOpenId(status.openid.get().toStringUtf8());
					IMStatus stat = IMStatus.OFFLINE;
					// Codes 10, 50, 60, 70, 90 and 91 map to ONLINE, 30 to AWAY and 40 to
					// INVISIBLE; 20 and any unlisted code stay OFFLINE.
					switch(status.status.get()){
						case 10 : stat = IMStatus.ONLINE;break;
						case 20 : stat = IMStatus.OFFLINE;break;
						case 30 : stat = IMStatus.AWAY;break;
						case 40 : stat = IMStatus.INVISIBLE;break;
						case 50 : stat = IMStatus.ONLINE;break;
						case 60 : stat = IMStatus.ONLINE;break;
						case 70 : stat = IMStatus.ONLINE;break;
						case 90 : stat = IMStatus.ONLINE;break;
						case 91 : stat = IMStatus.ONLINE;break;
					}
					is.setStatus(stat);
					ls.add(is);
				}
				listener.onSucc(ls);
			}
		};
		get_friend_status.ReqBody req_body = new get_friend_status.ReqBody();
		// Only the app id and the UTF-8 encoded ids are sent; the reply is decoded by the wrapper
		// above.
		req_body.openappid.set(IMMsfCoreProxy.get().getOpenAppId());
		for(String unionid : unionids){
			req_body.openid.add(ByteStringMicro.copyFromUtf8(unionid));
		}
		byte[] body = req_body.toByteArray();
		IMMsfCoreProxy.get().request(IMMsfCoreProxy.get().getSdkType()+".pbgetfriendstatus", body, l);

	}

}
