/*
 * Any message that reaches this handler clears AppUtils' fast-click flag, whatever its content.
 */
package com.lanrevia.talkball.utils;

import android.os.Handler;
import android.os.Message;

final class DelayHandler extends Handler{
    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        AppUtils.resetFastClick(false);
    }
}
