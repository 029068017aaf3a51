/*
 * Looks up every view of the "My" page once, from the root view of a MyFragment, and keeps each in
 * a public final field so callers skip repeated findViewById lookups. The constructor does all the
 * work, so it can only run while the fragment's view exists: getView() returns null before
 * onCreateView has returned or after the view is destroyed, and the first lookup would then throw
 * a NullPointerException. The holder belongs to that one view tree; if the fragment builds a new
 * view, a new holder is needed, because the fields still point at the old views.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.fragment.MyFragment;
import com.lanrevia.talkball.widget.PullDownScrollView;

/**
 * "我的"页的各个视图
 */
public final class MyViewHolder {
	/**
	 * Two alternative root layouts for the logged-out and logged-in states; this class only looks
	 * them up, and switching their visibility is left to the code that uses the holder.
	 */
	public final View loggedOutLayout;
	public final View loggedInLayout;
	public final View loginButton;
	public final View registerButton;
	public final PullDownScrollView scrollView;
	public final ImageView avatarView;
	public final ImageView headerImage;
	public final TextView guestHintView;
	public final TextView guestTipView;
	public final TextView nickNameView;
	public final TextView sexIconView;
	public final TextView focusCountView;
	public final TextView fansCountView;
	public final View loveTeamItem;
	public final View orderItem;
	public final View reviewItem;
	public final View videoItem;
	public final View personDocumentItem;
	public final View changeAvatarItem;
	public final View nickNameItem;
	public final View addressItem;
	public final View sexItem;
	public final View birthdayItem;
	public final View editItem;
	public final View editIcon;
	public final TextView focusTeamText;
	public final TextView signatureText;
	public final TextView nickNameText;
	public final TextView addressText;
	public final TextView sexText;
	public final TextView birthdayText;
	public final TextView starSignText;

	public MyViewHolder(MyFragment fragment) {
		View view = fragment.getView();
		// Fields typed as plain View are looked up without a cast, so the layout may use any
		// widget under those ids.
		loggedOutLayout = view.findViewById(R.id.my_logged_out);
		loggedInLayout = view.findViewById(R.id.my_logged_in);
		loginButton = view.findViewById(R.id.btn_login);
		registerButton = view.findViewById(R.id.btn_register);
		// Each cast fixes the widget type expected for its id; if the layout declares another type
		// under that id, construction fails here with ClassCastException instead of later at first
		// use.
		scrollView = (PullDownScrollView) view.findViewById(R.id.my_scroll);
		avatarView = (ImageView) view.findViewById(R.id.my_avatar);
		headerImage = (ImageView) view.findViewById(R.id.my_header_image);
		guestHintView = (TextView) view.findViewById(R.id.my_guest_hint);
		guestTipView = (TextView) view.findViewById(R.id.my_guest_tip);
		nickNameView = (TextView) view.findViewById(R.id.my_nick_name);
		sexIconView = (TextView) view.findViewById(R.id.my_sex_icon);
		focusCountView = (TextView) view.findViewById(R.id.lq_my_focus);
		fansCountView = (TextView) view.findViewById(R.id.lq_my_fans);
		loveTeamItem = view.findViewById(R.id.lq_lover_team);
		orderItem = view.findViewById(R.id.btn_person_Order);
		reviewItem = view.findViewById(R.id.btn_review_video);
		videoItem = view.findViewById(R.id.lq_my_video);
		personDocumentItem = view.findViewById(R.id.btn_person_document);
		changeAvatarItem = view.findViewById(R.id.btn_change_icon);
		nickNameItem = view.findViewById(R.id.btn_change_nick_name);
		addressItem = view.findViewById(R.id.btn_location);
		sexItem = view.findViewById(R.id.btn_change_sex);
		birthdayItem = view.findViewById(R.id.btn_change_birthday);
		editItem = view.findViewById(R.id.my_edit);
		editIcon = view.findViewById(R.id.my_edit_icon);
		focusTeamText = (TextView) view.findViewById(R.id.my_focus_team);
		signatureText = (TextView) view.findViewById(R.id.my_signature);
		nickNameText = (TextView) view.findViewById(R.id.my_nick_name_value);
		addressText = (TextView) view.findViewById(R.id.my_address);
		sexText = (TextView) view.findViewById(R.id.my_sex);
		birthdayText = (TextView) view.findViewById(R.id.my_birthday);
		starSignText = (TextView) view.findViewById(R.id.my_star_sign);
	}
}
