/*
 * A Runnable for the UI thread that closes a loading dialog if it is still showing. It then toasts
 * the remote-exception text followed by the exception's message, using the activity held by
 * AddContactTask.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.ToastUtils;

final class ErrorToastTask implements Runnable {
    final AddContactTask             activity;
    private final LoadingDialog      dialog;
    private final Exception          error;

    ErrorToastTask(AddContactTask activity,
                   LoadingDialog dialog,
                   Exception error) {

        this.activity = activity;
        this.dialog = dialog;
        this.error = error;
    }

    @Override
    public final void run() {
        // A null dialog, or one already closed, is skipped, and the toast is still shown.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // An exception without a message appends "null" through string concatenation; duration 0
        // is the short toast length.
        ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.Request_the_remote_server_exception) + error.getMessage(), 0);
    }
}
