/*
 * Closes the loading dialog and fills AddContactActivity's adapter with Users parsed by UserDao
 * from a search reply. When the array is missing it toasts that no such user exists.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a contact search reply by filling activity.adapter from the "search_list" array.
 */
final class SearchContactHandler extends BaseResponseHandler {
    final AddContactActivity         activity;
    private final LoadingDialog      dialog;

    SearchContactHandler(AddContactActivity activity,
                         Context context,
                         LoadingDialog dialog) {

        super(context);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void handleSuccess(String stateInfo) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        JSONArray searchList = JsonUtils.optJSONArray(stateInfo, "search_list", null);
        // A missing array keeps the old results on screen, while an empty array clears the list
        // and adds nothing.
        if( null == searchList) {
            showToast(activity.getString(R.string.No_such_user));
        } else {
            // Clearing first makes each search replace the previous results rather than add to
            // them.
            activity.adapter.clear();
            for(int i = 0; i < searchList.length(); i++) {
                JSONObject user;
                try {
                    user = searchList.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A non-object element is logged and skipped, and the rest of the array is
                    // still added.
                    continue;
                }
                // Users are added one by one as each element is parsed.
                activity.adapter.add(UserDao.getInstance(activity).fromJson(user));
            }
        }
    }

    @Override
    public final void handleError(Header[] headers, String stateInfo) {
        // Any server error only closes the dialog and toasts. The list is left as it was.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        showToast(activity.getString(R.string.search_failed));
    }

}
