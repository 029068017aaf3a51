/*
 * Updates one picture row in place when a broadcast with action updata_zan_num_action arrives. It
 * copies the zan_num and zaned extras into the adapter item at the given position and then redraws
 * the list.
 */
package com.lanrevia.talkball.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PictureZanReceiver extends BroadcastReceiver {
    final PictureFragment fragment;

    PictureZanReceiver(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("updata_zan_num_action".equals(action)) {
                // When no position is sent, the default is -1, and the check below then ignores
                // the broadcast. An empty zan_num is ignored the same way.
                int position = intent.getIntExtra("position", -1);
                String zanNum = intent.getStringExtra("zan_num");
                String zanStatus = intent.getStringExtra("zaned");
                if (position >= 0 && !TextUtils.isEmpty(zanNum)) {
                    JSONObject item = (JSONObject) fragment.pictureAdapter.getItem(position);
                    try {
                        item.put("zan_num", zanNum);
                        item.put("zaned", zanStatus);
                    } catch (JSONException ignored) {

                    }
                    fragment.pictureAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
