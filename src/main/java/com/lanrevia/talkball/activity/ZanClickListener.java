package com.lanrevia.talkball.activity;

import android.view.View;

final class ZanClickListener
  implements View.OnClickListener
{
  final PictureDetailActivity activity;
  
  ZanClickListener(PictureDetailActivity paramPictureDetailActivity)
  {
    this.activity = paramPictureDetailActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The button is marked selected and its listener dropped, so a second tap sends no second
    // request.
    this.activity.sendZan(this.activity.imageUrl);
    paramView.setSelected(true);
    paramView.setOnClickListener(null);
  }
}
