/*
 * Looks up ids and the context through a single root view, so lookups only search that view and
 * its descendants.
 */
package com.lanrevia.talkball.util.bind;

import android.content.Context;
import android.view.View;

class BindHelperImpl1 implements BindHelper {
    private View mView;

    public BindHelperImpl1(View mView) {
        this.mView = mView;
    }

    @Override
    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    @Override
    public Context getContext() {
        return mView.getContext();
    }
}
