/*
 * Shows another user's profile, identified by the hx_username extra. onCreate styles the signature
 * row, shows a non-dismissable loading dialog and posts a signed request that carries the app
 * password and that username. The static helpers showUserInfo and showPhotos take the activity and
 * fill its fields from a User and a JSON photo array. The add and chat actions in onClick do
 * nothing while the user field is still null.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.ThumbnailAdapter;
import com.lanrevia.talkball.adapter.UserInfoAdapter;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.controls.HorizontalListView;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.utils.DensityUtils;
import com.lanrevia.talkball.utils.DisplayUtils;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class UserActivity extends BaseActivity implements View.OnClickListener {
	UserDao contactStore;
	ImageView avatarView;
	TextView nickView;
	TextView signatureView;
	TextView descriptionView;
	TextView addContactButton;
	TextView chatButton;
	String username;
	User user;
	UserInfoAdapter profileAdapter;
	ThumbnailAdapter photoAdapter;

	/**
	 * Does nothing for a null or empty array. Otherwise it shows the strip, creates a fresh
	 * adapter and adds the entries in order, silently skipping any entry that is not a JSON
	 * object.
	 */
	static void showPhotos(UserActivity activity, JSONArray photos) {
		if (photos != null && photos.length() != 0) {
			HorizontalListView photoList = (HorizontalListView) activity.findViewById(R.id.user_photo_list);
			photoList.setVisibility(View.VISIBLE);
			photoList.setOnItemClickListener(new UserPictureClickListener(activity));
			activity.photoAdapter = new ThumbnailAdapter(activity);
			photoList.bindAdapter(activity.photoAdapter);
			for (int i = 0; i < photos.length(); i++) {
				try {
					activity.photoAdapter.add(photos.getJSONObject(i));
				} catch (JSONException e) {
				}
			}
		}
	}

	static void showUserInfo(UserActivity activity, User user) {
		int genderResId = 0;
		// Fields are used as the code reads them: contact email goes in the signature line, mobile
		// in the description, and getSign supplies the avatar URL.
		activity.signatureView.setText(user.getContactEmail());
		activity.nickView.setText(user.getNick());
		activity.descriptionView.setText(user.getMobile());
		ImageUtils.displayImage2(user.getSign(), activity.avatarView, R.drawable.ic_chat_user, false);
		// getArea picks the gender icon: "1" gives male and "2" gives female. Any other value
		// leaves id 0, for which getDrawable throws, so the drawable stays null.
		if ("1".equals(user.getArea())) {
			genderResId = R.drawable.ic_gender_male;
		} else if ("2".equals(user.getArea())) {
			genderResId = R.drawable.ic_gender_female;
		}
		// no gender icon when the resource cannot be loaded
		Drawable drawable = null;
		try {
			drawable = activity.getResources().getDrawable(genderResId);
			// Explicit bounds are needed because setCompoundDrawables draws with the drawable's
			// own bounds and does not set them.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		} catch (Exception e) {
		}
		activity.nickView.setCompoundDrawables(null, null, drawable, null);
		// already a contact: hide the add button
		if (!TextUtils.isEmpty(activity.contactStore.findUsername(user.getUsername()))) {
			activity.addContactButton.setVisibility(View.INVISIBLE);
		}
		activity.addContactButton.setOnClickListener(activity);
		activity.chatButton.setOnClickListener(activity);
		ListView profileList = (ListView) activity.findViewById(android.R.id.list);
		activity.profileAdapter = new UserInfoAdapter(activity, user);
		profileList.setAdapter(activity.profileAdapter);
		profileList.setOnItemClickListener(new UserActivityItemClickListener(activity));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cTitleRightButton:
			finish();
			break;
		case R.id.add_to_contact:
			if (user != null) {
				// The contact is added on a new thread, off the UI thread.
				new Thread(new UserAddContactTask(this)).start();
			}
			break;
		case R.id.contact_chat:
			if (user != null) {
				String username = user.getUsername();
				// Checks the full user list, not only contacts, before opening the chat with
				// request code 1.
				String u = UserDao.getInstance(this).findUsernameInAll(username);
				// save to all list if not exists
				if (TextUtils.isEmpty(u)) {
					UserDao.getInstance(this).saveToAll(user);
				}
				startActivityForResult(new Intent(getBaseContext(), ChatActivity.class).putExtra("user_name", user.getUsername()), 1);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.user_info);

		contactStore = UserDao.getInstance(this);

		titleBarHelper.setup(this, 0, R.drawable.ic_public_close, -1);

		signatureView = (TextView) findViewById(R.id.contact_signature);
		signatureView.setVisibility(View.VISIBLE);

		float size = -1;
		Context context = getBaseContext();
		if (context != null) {
			// setTextSize takes sp, so dividing 20 by the scaled density yields about 20 pixels;
			// for example, a scaled density of 2.0 gives 10sp, which is 20px. Without a context
			// the size stays -1.
			size = 20 / DisplayUtils.getScaledDensity(context);
		}
		signatureView.setTextSize(size);
		// White with alpha 0x66, which is 40% opacity.
		signatureView.setTextColor(Color.parseColor("#66ffffff"));
		signatureView.setGravity(Gravity.CENTER_VERTICAL);

		Drawable drawable = getResources().getDrawable(R.drawable.ic_group_user);
		// The icon is given 16dp bounds, converted to pixels for this screen.
		int drawableSize = DensityUtils.dipToPx(getBaseContext(), 16);
		drawable.setBounds(0, 0, drawableSize, drawableSize);
		signatureView.setCompoundDrawables(drawable, null, null, null);

		addContactButton = (TextView) findViewById(R.id.add_to_contact);
		chatButton = (TextView) findViewById(R.id.contact_chat);
		nickView = (TextView) findViewById(R.id.TANCHI_user_name);
		descriptionView = (TextView) findViewById(R.id.contact_description);
		avatarView = (ImageView) findViewById(R.id.contact_icon);
		addContactButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);

		username = getIntent().getStringExtra("hx_username");
		String url = username;

		final LoadingDialog dialog = new LoadingDialog(UserActivity.this, getString(R.string.loading));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		String requestUrl = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/member/getmanyuserdetail",
				TalkBallApplication.getInstance().getPassword(), url);
		// The username serves both as the signed parameter and as the key handed to the response
		// handler, along with the dialog so the handler can close it.
		HttpUtils.getClient().post(requestUrl, new UserInfoResponseHandler(this, this, dialog, url));
	}
}
