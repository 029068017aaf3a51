/*
 * On a success reply, sets RESULT_OK with the activity's own launching intent as the result data
 * and finishes BallTeamListActivity. An error reply does nothing and leaves the screen open.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;

import org.apache.http.Header;

final class ResultFinishHandler extends BaseResponseHandler {
    final BallTeamListActivity activity;

    ResultFinishHandler(BallTeamListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void handleSuccess(String stateInfo) {
        // The result must be set before finish() for the caller to receive RESULT_OK.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }

    @Override
    public final void handleError(Header[] headers, String stateInfo) {

    }
}
