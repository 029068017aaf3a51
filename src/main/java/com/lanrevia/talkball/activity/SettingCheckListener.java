/*
 * Writes the push-notification switch state straight into the application-wide setting on every
 * toggle, without touching the settings activity.
 */
package com.lanrevia.talkball.activity;

import android.widget.CompoundButton;

import com.lanrevia.talkball.TalkBallApplication;

final class SettingCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final SettingActivity activity;
  
  SettingCheckListener(SettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    TalkBallApplication.getInstance().setPushEnabled(Boolean.valueOf(isChecked));
  }
}
