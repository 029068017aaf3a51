package com.lanrevia.talkball.activity;

import android.view.View;

final class ZanClickListener
  implements View.OnClickListener
{
  final PictureDetailActivity activity;
  
  ZanClickListener(PictureDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Saving a copy is the like here (a saved copy counts as liked). The button is marked
    // selected and its listener dropped, so a second tap saves nothing again.
    PictureDetailActivity.saveImage(this.activity, this.activity.imageUrl);
    view.setSelected(true);
    view.setOnClickListener(null);
  }
}
