/*
 * When the location loading dialog is cancelled, this closes it if it is still showing and
 * finishes BaiduMapActivity. The user leaves the map instead of waiting on without a fix.
 */
package com.lanrevia.talkball.activity;

import android.content.DialogInterface;
import android.util.Log;

final class MapCancelListener implements DialogInterface.OnCancelListener {
    final BaiduMapActivity activity;

    MapCancelListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        //如果获取失败，关闭当前的界面
        Log.d("map", "cancel retrieve location");
        activity.finish();
    }
}
