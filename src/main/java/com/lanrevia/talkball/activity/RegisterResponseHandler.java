/*
 * Handles the verification-code request on the register screen. The token is cleared when the
 * request starts and stored on success. A countdown on the send-code button is created once and
 * restarted on every success. Errors show the server's state_desc, or a default message when it is
 * absent.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class RegisterResponseHandler
  extends BaseResponseHandler
{
  final RegisterActivity activity;
  
  RegisterResponseHandler(RegisterActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public final void handleError(Header[] headers, String response)
  {
    showToast(JsonUtils.optString(response, "state_desc", this.activity.getString(R.string.register_failed)));
  }
  
  @Override
  public final void handleSuccess(String response)
  {
    this.activity.token = JsonUtils.optString(response, "token", null);
    if (this.activity.requestTask == null) {
      // Created lazily and then reused, so repeated sends restart the same countdown.
      this.activity.requestTask = new CountdownHelper(this.activity.getResources(), this.activity.sendCodeButton);
    }
    this.activity.requestTask.start();
  }
  
  @Override
  public final void onStart()
  {
    this.activity.token = null;
  }
}
