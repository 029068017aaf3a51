/*
 * Closes the picture screen on a tap only while the gesture image sits at its fitted size, so taps
 * on a zoomed image do nothing.
 */
package com.lanrevia.talkball.activity;

import android.view.View;

import com.polites.android.GestureImageView;

final class ImageClickListener
  implements View.OnClickListener
{
  final PictureDetailActivity activity;
  
  ImageClickListener(PictureDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    if ((view instanceof GestureImageView))
    {
      GestureImageView imageView = (GestureImageView)view;
      int scaledHeight = imageView.getScaledHeight();
      int scaledWidth = imageView.getScaledWidth();
      // Close only while the image fills the view along its longer side
      if ((scaledHeight > scaledWidth) && (scaledHeight == imageView.getHeight())) {
        this.activity.finish();
      } else if (scaledWidth == imageView.getWidth()) {
        this.activity.finish();
      }
    }
  }
}
