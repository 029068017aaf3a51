/*
 * Reports the outcome of a group request for ChatRoomActivity through toasts alone, and changes no
 * activity state. A success reply shows the chat_room_create_error text. An error reply shows the
 * server's "state_desc", or the generic error string when it is absent.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class GroupErrorHandler extends BaseResponseHandler {
    final ChatRoomActivity activity;

    GroupErrorHandler(ChatRoomActivity activity,
                      Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void handleSuccess(String stateInfo) {
        showToast(activity.getString(R.string.chat_room_create_error));
    }

    @Override
    public final void handleError(Header[] headers, String stateInfo) {
        showToast(JsonUtils.optString(stateInfo, "state_desc", activity.getString(R.string.error)));
    }
}
