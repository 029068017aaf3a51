/*
 * Stores the users returned for a UserDetailFetcher request. Each object in the user_list array is
 * parsed and saved through userDao, then two UI refresh actions are broadcast. Error replies are
 * only logged.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserListHandler extends BaseResponseHandler {
	final UserDetailFetcher parent;

	UserListHandler(UserDetailFetcher fetcher, Context context){
		super(context);
		this.parent = fetcher;
	}

	@Override
	public final void handleSuccess(String response){
		JSONArray jsonArray = JsonUtils.optJSONArray(response, "user_list", (JSONArray) null);
		if(jsonArray!=null){
			for (int i = 0; i < jsonArray.length(); i++){
				JSONObject item;
				try{
					// Non-object entries are logged and skipped.
					item = jsonArray.getJSONObject(i);
				}catch(JSONException e){
					e.printStackTrace();
					continue;
				}
				User user = parent.owner.manager.userDao.fromJson(item);
				parent.owner.manager.userDao.saveUser(user);
			}
			// Both broadcasts are sent only when the array was present.
			parent.owner.manager.context.sendBroadcast(new Intent("ui_contact_list_action"));
			parent.owner.manager.context.sendBroadcast(new Intent("ui_updata_right_msg_action"));
		}
	}
	
	@Override
	public final void handleError(Header[] headers, String response) {
		Log.e("EMC", "onContactAdded请求失败 ："+response);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {}
}
