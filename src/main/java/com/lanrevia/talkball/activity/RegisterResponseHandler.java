package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class RegisterResponseHandler
  extends BaseResponseHandler
{
  final RegisterActivity activity;
  
  RegisterResponseHandler(RegisterActivity paramRegisterActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramRegisterActivity;
  }
  
  @Override
  public final void handleError(Header[] paramArrayOfHeader, String paramString)
  {
    // Falls back to a fixed message when "state_desc" is missing.
    showToast(JsonUtils.optString(paramString, "state_desc", this.activity.getString(2131296323)));
  }
  
  @Override
  public final void handleSuccess(String paramString)
  {
    // token is null when absent, and the countdown starts anyway.
    this.activity.token = JsonUtils.optString(paramString, "token", null);
    if (this.activity.requestTask == null) {
      // Created once and reused on later successes.
      this.activity.requestTask = new CountdownHelper(this.activity.getResources(), this.activity.sendCodeButton);
    }
    this.activity.requestTask.start();
  }
  
  @Override
  public final void onStart()
  {
    // Cleared at start so a failed request leaves no stale token.
    this.activity.token = null;
  }
}
