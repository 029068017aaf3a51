/*
 * Handles a like request for a picture. On success with zan_data it shows the new count, disables
 * and restyles the like button, and broadcasts the count with the picture's list position. Errors
 * show the server message, or a default when it is missing.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class ZanResponseHandler
  extends BaseResponseHandler
{
  final PictureDetailActivity activity;
  
  ZanResponseHandler(PictureDetailActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public final void handleError(Header[] headers, String response)
  {
    String message = JsonUtils.optString(response, "state_desc", null);
    // An empty state_desc counts as missing, so the default text is used.
    if (TextUtils.isEmpty(message)) {
      message = this.activity.getString(R.string.zan_failed);
    }
    showToast(message);
  }
  
  @Override
  public final void handleSuccess(String response)
  {
    JSONObject zanData = JsonUtils.optJSONObject(response, "zan_data", null);
    if (zanData != null)
    {
      // The count falls back to "0" when zan_num is absent.
      String zanNum = JsonUtils.optStringFromObject(zanData, "zan_num", "0");
      this.activity.zanCountView.setText(zanNum);
      this.activity.zanButton.setOnClickListener(null);
      this.activity.zanButton.setImageResource(R.drawable.zan_done);
      // The position is -1 when the screen was started without one.
      this.activity.sendBroadcast(new Intent("updata_zan_num_action").putExtra("position", this.activity.getIntent().getIntExtra("position", -1)).putExtra("zaned", "Y").putExtra("zan_num", zanNum));
    }
  }
}
