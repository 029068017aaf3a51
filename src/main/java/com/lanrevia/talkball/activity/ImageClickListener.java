package com.lanrevia.talkball.activity;

import android.view.View;

import com.polites.android.GestureImageView;

/**
 * A tap closes the picture only while it is not zoomed past the view's size.
 */
final class ImageClickListener
  implements View.OnClickListener
{
  final PictureDetailActivity activity;
  
  ImageClickListener(PictureDetailActivity paramPictureDetailActivity)
  {
    this.activity = paramPictureDetailActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if ((paramView instanceof GestureImageView))
    {
      GestureImageView localGestureImageView = (GestureImageView)paramView;
      // Scaled size after zoom. For example, 800x600 in an 800-wide view closes, but 1600x1200
      // does not.
      int i = localGestureImageView.getScaledHeight();
      int j = localGestureImageView.getScaledWidth();
      // Close only while the image fills the view along its longer side
      if ((i > j) && (i == localGestureImageView.getHeight())) {
        this.activity.finish();
      } else if (j == localGestureImageView.getWidth()) {
        this.activity.finish();
      }
    }
  }
}
