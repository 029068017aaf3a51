/*
 * Turns a blacklist reply into rows for BlackListActivity. The success path and the error path
 * both first dismiss the activity's progress dialog and clear it. On success, each object in the
 * "black_list" array becomes a User through UserDao, and the whole batch is appended to the
 * activity's adapter. onFailure goes through handleError, so a transport failure only closes the
 * dialog.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BlackListHandler extends BaseResponseHandler {
    final BlackListActivity           activity;

    BlackListHandler(BlackListActivity activity,
                             Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void handleSuccess(String stateInfo) {
        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
            // Setting the field to null after dismissing lets a later reply, on either path, skip
            // the dismiss.
            activity.progressDialog = null;
        }
        JSONArray blackList = JsonUtils.optJSONArray(stateInfo, "black_list", null);
        // A reply without "black_list" leaves the adapter untouched.
        if( null != blackList ) {
            List<User> users = new ArrayList<User>();
            // Elements that are not objects are skipped, so [{..}, 5, {..}] yields two users.
            for(int i = 0; i < blackList.length(); i++) {
                JSONObject user;
                try {
                    user = blackList.getJSONObject(i);
                } catch (JSONException e) {
                    continue;
                }
                users.add(UserDao.getInstance(activity).fromJson(user));
            }

            // Rows are appended, not replaced, so an empty array adds nothing.
            activity.adapter.addAll(users);
        }
    }

    @Override
    public final void handleError(Header[] headers, String stateInfo) {
        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String stateInfo, Throwable e) {

        handleError(headers, stateInfo);
    }


}
