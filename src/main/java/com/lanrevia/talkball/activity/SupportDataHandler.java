/*
 * Updates a match's support counts from a "support_data" reply. The host and guest values are
 * stored on ChatRoomActivity's scheduleEntity and the message adapter's support bar is redrawn
 * from them. The total is stored as their sum. Error replies are ignored.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 应援数据处理器
 */
final class SupportDataHandler extends BaseResponseHandler {
    final ChatRoomActivity activity;

    SupportDataHandler(ChatRoomActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void handleSuccess(String stateInfo) {
        JSONObject supportDataObj = JsonUtils.optJSONObject(stateInfo, "support_data", null);
        // A missing or empty object leaves the earlier counts and bar as they were.
        if (null == supportDataObj || supportDataObj.length() == 0) {
            return;
        }
        // A missing key defaults to "0".
        String hostSupport = JsonUtils.optStringFromObject(supportDataObj, "host", "0");
        String guestSupport = JsonUtils.optStringFromObject(supportDataObj, "guest", "0");
		activity.scheduleEntity.setHostSupport(hostSupport);
        activity.scheduleEntity.setGuestSupport(guestSupport);
		// The counts are read back from scheduleEntity after being set, so the bar and the total
		// use the same parsed numbers: host "12" and guest "8" give a 12-to-8 bar and a total of
		// "20".
		int hostSupportCount = StringUtils.parseIntSafe(activity.scheduleEntity.getHostSupport());
		int guestSupportCount = StringUtils.parseIntSafe(activity.scheduleEntity.getGuestSupport());
		activity.messageAdapter.setProgress(hostSupportCount, guestSupportCount);
		activity.scheduleEntity.setTotalSupport(String.valueOf(hostSupportCount + guestSupportCount));
    }

    @Override
    public final void handleError(Header[] headers, String stateInfo) {
    }

}
