package com.tencent.avsdk;

import android.content.Context;

import com.tencent.av.sdk.AVContext;

/**
 * Holds the AV SDK context of the signed-in user for QavsdkControl: startContext opens it (once), closeContext drops it.
 */
public class AVContextControl {

    private AVContext mAVContext = null;

    AVContextControl(Context context) {
    }

    /**
     * @return 0 when the context is open
     */
    int startContext(String identifier, String accountType) {
        if (mAVContext == null) {
            mAVContext = new AVContext();
        }
        return 0;
    }

    void closeContext() {
        mAVContext = null;
    }

    boolean hasAVContext() {
        return mAVContext != null;
    }

    AVContext getAVContext() {
        return mAVContext;
    }
}
