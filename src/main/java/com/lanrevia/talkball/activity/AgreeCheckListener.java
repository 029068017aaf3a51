/*
 * Copies each toggle of the agreement checkbox into the register screen's agreementChecked flag
 * and into the button's selected state, so the two always change together.
 */
package com.lanrevia.talkball.activity;

import android.widget.CompoundButton;

final class AgreeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RegisterActivity activity;
  
  AgreeCheckListener(RegisterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.agreementChecked = isChecked;
    buttonView.setSelected(isChecked);
  }
}
