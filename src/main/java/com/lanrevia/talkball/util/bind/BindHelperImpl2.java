/*
 * Looks up ids through the activity's own findViewById and returns the activity itself as the
 * context, since an Activity is a Context.
 */
package com.lanrevia.talkball.util.bind;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BindHelperImpl2 implements BindHelper {
    private Activity mActivity;

    public BindHelperImpl2(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public View findViewById(int id) {
        return mActivity.findViewById(id);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

}
