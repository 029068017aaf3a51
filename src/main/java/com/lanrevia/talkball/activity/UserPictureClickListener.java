/*
 * Opens PictureDetailActivity for a tapped photo in UserActivity, with hasLayout set to false and
 * a zoom-in/fade transition.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.R;

final class UserPictureClickListener implements AdapterView.OnItemClickListener
{
	final UserActivity activity;

	UserPictureClickListener(final UserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
	{
		// The image URL comes from the tapped view's tag. An empty string skips the launch.
		final String imageUrl = view.getTag().toString();
		if(!TextUtils.isEmpty(imageUrl))
		{
			final Context context = adapterView.getContext();
			final Intent photoIntent = new Intent(context, PictureDetailActivity.class)
					.putExtra("hasLayout", false)
					.putExtra("key_image_url", imageUrl);
			activity.startActivity(photoIntent);
			activity.overridePendingTransition(R.anim.zoomin, R.anim.fade);
		}
	}
}
