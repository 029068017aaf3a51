package com.lanrevia.talkball.activity;

import android.widget.CompoundButton;

import com.lanrevia.talkball.TalkBallApplication;

final class SettingCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final SettingActivity activity;
  
  SettingCheckListener(SettingActivity paramSettingActivity)
  {
    this.activity = paramSettingActivity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Stores the push setting immediately on every toggle.
    TalkBallApplication.getInstance().setPushEnabled(Boolean.valueOf(paramBoolean));
  }
}
