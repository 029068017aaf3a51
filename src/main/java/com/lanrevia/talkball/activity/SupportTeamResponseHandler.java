/*
 * Records the user's chosen team for a schedule once the support request returns, whether it
 * succeeded or failed. The choice is saved in preferences under a per-user, per-schedule key and
 * returned to the caller as support_team, and then the screen closes.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.PreferenceUtils;

import org.apache.http.Header;

final class SupportTeamResponseHandler
  extends BaseResponseHandler
{
  final SupportTeamActivity activity;
  
  SupportTeamResponseHandler(SupportTeamActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public final void handleError(Header[] headers, String response)
  {
    // Errors are handled exactly like success, so the choice is stored locally even when the
    // server rejected it.
    handleSuccess(response);
  }
  
  @Override
  public final void handleSuccess(String response)
  {
    SharedPreferences.Editor editor = PreferenceUtils.getPreferences(this.activity.getBaseContext(), "preferences_table_name_supportteam", 0).edit();
    // Key is the user id followed by the schedule id
    editor.putString(String.valueOf(TalkBallApplication.getInstance().getAccount().getUserId()) + this.activity.scheduleEntity.getScheduleId(), String.valueOf(this.activity.supportSide));
    // commit writes synchronously before the screen finishes.
    editor.commit();
    // The side is sent back as a string; for example, a supportSide of 1 becomes "1".
    this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent().putExtra("support_team", String.valueOf(this.activity.supportSide)));
    this.activity.finish();
  }
}
