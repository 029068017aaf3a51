/*
 * Completes the removal of one user from the blacklist. On success the user is removed from
 * BlackListActivity's adapter, the friend list is requested again through UserService to refresh
 * the local cache, and the progress dialog is closed. A server error or a transport failure closes
 * the dialog and toasts the move-out failure.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.HttpUtils;

import org.apache.http.Header;

final class RemoveBlackHandler extends BaseResponseHandler {
    final BlackListActivity         activity;
    private final User                    user;

    RemoveBlackHandler(BlackListActivity activity,
                       Context context,
                       User user) {
        super(context);
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void handleSuccess(String stateInfo) {
        // The row is dropped as soon as the server confirms, without waiting for the friend-list
        // refresh.
        activity.adapter.remove(user);
        // 更新好友列表到本地缓存
        UserService.getFriendList( activity.getBaseContext(), HttpUtils.getClient());

        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
            // Clearing the field lets later handlers that check for null skip a second dismiss.
            activity.progressDialog = null;
        }
    }

    @Override
    public final void handleError(Header[] headers, String stateInfo) {
        if (null != activity.progressDialog) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        showToast(activity.getString(R.string.Move_out_of_the_failure));
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String stateInfo, Throwable e) {

        // Transport failures share the error path, so they also show the failure toast.
        handleError(headers, stateInfo);
    }

}
