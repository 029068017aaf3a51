/*
 * Closes AddFriendActivity when the attached view is clicked, without setting a result.
 */
package com.lanrevia.talkball.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final AddFriendActivity activity;

    CloseClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
