package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply to sendZan.
 */
final class ZanResponseHandler
  extends BaseResponseHandler
{
  final PictureDetailActivity activity;
  
  ZanResponseHandler(PictureDetailActivity paramPictureDetailActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramPictureDetailActivity;
  }
  
  @Override
  public final void handleError(Header[] paramArrayOfHeader, String paramString)
  {
    // An empty or missing "state_desc" falls back to a fixed message.
    String str = JsonUtils.optString(paramString, "state_desc", null);
    if (TextUtils.isEmpty(str)) {
      str = this.activity.getString(2131296318);
    }
    showToast(str);
  }
  
  @Override
  public final void handleSuccess(String paramString)
  {
    JSONObject localJSONObject = JsonUtils.optJSONObject(paramString, "zan_data", null);
    // Without "zan_data" nothing changes and no message is shown.
    if (localJSONObject != null)
    {
      // The count defaults to "0" when "zan_num" is absent.
      String str = JsonUtils.optStringFromObject(localJSONObject, "zan_num", "0");
      this.activity.zanCountView.setText(str);
      this.activity.zanButton.setOnClickListener(null);
      this.activity.zanButton.setImageResource(2130837743);
      // The broadcast carries the launching intent's "position" (-1 if absent), "Y" and the new
      // count, so a receiver can update that item.
      this.activity.sendBroadcast(new Intent("updata_zan_num_action").putExtra("position", this.activity.getIntent().getIntExtra("position", -1)).putExtra("zaned", "Y").putExtra("zan_num", str));
    }
  }
}
