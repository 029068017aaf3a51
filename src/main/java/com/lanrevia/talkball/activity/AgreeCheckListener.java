package com.lanrevia.talkball.activity;

import android.widget.CompoundButton;

final class AgreeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RegisterActivity activity;
  
  AgreeCheckListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Keeps the activity's agreement flag and the button's selected state in step with the box.
    this.activity.agreementChecked = paramBoolean;
    paramCompoundButton.setSelected(paramBoolean);
  }
}
