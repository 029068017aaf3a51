/*
 * Picture-source popup for UserInformationActivity built on ChatToolsPopup. Its content view
 * inflates the user_picture_selector layout and sends taps on the camera, photo and cancel views
 * to the listener passed to createContentView.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.ChatToolsPopup;

final class UserInformationPopupWindow extends ChatToolsPopup
{
	final UserInformationActivity activity;

	public UserInformationPopupWindow(final UserInformationActivity activity, final Activity activity1)
	{
		super(activity1, null);
		this.activity = activity;
	}

	@Override
	protected View createContentView(final Context context, final View.OnClickListener listener)
	{
		final View view = View.inflate(context, R.layout.user_picture_selector, null);

		view.findViewById(R.id.text_camera).setOnClickListener(listener);
		view.findViewById(R.id.text_photo).setOnClickListener(listener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(listener);

		return view;
	}
}
