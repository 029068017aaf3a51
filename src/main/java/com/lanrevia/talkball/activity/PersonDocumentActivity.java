/*
 * Shows the user's own profile (avatar, nickname, id, signature, address, sex, birthday and star
 * sign) and opens an editor for each row through AvatarPickerDialog. The values come from a clone
 * of the application's account taken in refreshData. An UpdateReceiver registered for the
 * profile-update action stays registered from onCreate to onDestroy. Avatar changes pass through
 * AvatarSelector: onActivityResult forwards successful results to it, and PhotoCallback receives
 * what it produces.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.helper.AvatarPickerDialog;
import com.lanrevia.talkball.helper.AvatarSelector;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.StringUtils;
import com.lanrevia.talkball.widget.CircularImageView;

/**
 * 这是用户的信息界面
 * 
 *
 */
@PageAnalytics(label = "个人档")
public class PersonDocumentActivity extends TitleActivity implements
		View.OnClickListener {
	public TextView nickNameView;
	public TextView idView;

	public TextView signatureView;
	public TextView addressView;
	public TextView sexView;
	public TextView birthdayView;
	public TextView starSeatView;
	public LinearLayout nickLayout;
	public LinearLayout signatureLayout;
	public LinearLayout addressLayout;
	public LinearLayout sexLayout;
	public LinearLayout birthdayLayout;
	private UpdateReceiver updateReceiver;
	CircularImageView avatarView;
	public RelativeLayout avatarLayout;
	/**
	 * Filled by refreshData; the click handlers pass its values to the editors, so it must be set
	 * before any row is tapped.
	 */
	private Account account;
	
	private AvatarSelector photoPicker;

	/**
	 * Only "2" maps to female; any other code, null included, shows as male.
	 */
	private String getSexText(String sexCode){
		if("2".equals(sexCode)){
			return getString(R.string.female);
		}else{
			return getString(R.string.male);
		}
	}
	/**
	 * 注册广播
	 * @param actions
	 */
	private void registerActions(String... actions) {
		// Each action string becomes one entry of a single filter for updateReceiver, which must
		// already exist at this point.
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		registerReceiver(updateReceiver, filter);
	}

	/**
	 * 更新用户信息
	 */
	private void registerUpdateReceiver() {
		// The receiver is created only once and then registered for the single profile-update
		// action.
		if (updateReceiver == null) {
			updateReceiver = new UpdateReceiver(this);
		}
		registerActions("action_updata_person_docement");
		
		if (!TextUtils.isEmpty(TalkBallApplication.getInstance().getToken())) {

			
		}
	}
	private void setPhotoCallback(){
		// photoPicker is created in initView, so this must run after it; otherwise no callback is
		// set.
		if(photoPicker!=null)
			photoPicker.setCallback(new PhotoCallback(this));
	}
	private void initView() {
		// Sets the layout and title itself, then looks up every value view and row and makes each
		// row clickable.
		setContentView(R.layout.activity_person_docement);
		super.initTitleBar();
		setTitleText(R.id.tv_title, getResources().getString(R.string.personDocement));
		nickNameView = (TextView) findViewById(R.id.nickNameValue);
		idView = (TextView) findViewById(R.id.idValue);
		signatureView = (TextView) findViewById(R.id.signatureValue);
		addressView = (TextView) findViewById(R.id.addressValue);
		sexView = (TextView) findViewById(R.id.sexValue);
		birthdayView = (TextView) findViewById(R.id.birthDayValue);
		starSeatView = (TextView) findViewById(R.id.starSeatValue);
		avatarView = (CircularImageView) findViewById(R.id.userAvatarView);

		nickLayout = (LinearLayout) findViewById(R.id.nickNameLayout);
		addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
		sexLayout = (LinearLayout) findViewById(R.id.sexLayout);
		birthdayLayout = (LinearLayout) findViewById(R.id.birthDayLayout);
		avatarLayout = (RelativeLayout) findViewById(R.id.avatar_Layout);
		signatureLayout = (LinearLayout) findViewById(R.id.signatureLayout);

		nickLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		// The picker is created only once, even if initView runs again.
		if(photoPicker==null)
			photoPicker=new AvatarSelector(this);
	}

	public void refreshData() {
		// Works on the result of clone() rather than on the application's account object. The
		// birthday value also feeds StringUtils.getStarSeat for the star sign row.
		account = (Account) TalkBallApplication.getInstance().getAccount().clone();
		nickNameView.setText(account.getNick_name());
		addressView.setText(account.getAddress());
		sexView.setText(getSexText(account.getSex()));
		// 生日: UserDao 存在 country 里
		birthdayView.setText(account.getCountry());
		starSeatView.setText(StringUtils.getStarSeat(account.getCountry()));
		ImageUtils.displayImage(account.getMember_logo(), avatarView, R.drawable.avatar);
		signatureView.setText(account.getSigniture());
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results reach the picker; cancelled picks are dropped here.
		if(resultCode== Activity.RESULT_OK)
			photoPicker.handleResult(requestCode,resultCode,data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.avatar_Layout:
			// Each row opens its editor with the current value from the account snapshot; the
			// avatar picker also gets the tapped view.
			AvatarPickerDialog.showAvatarPicker(this, account.getMember_logo(), v);
			break;
		case R.id.signatureLayout:
			AvatarPickerDialog.editSignature(this, account.getSigniture());
			break;
		case R.id.nickNameLayout:	//修改昵称
			AvatarPickerDialog.editNickName(this, account.getNick_name());
			break;
		case R.id.addressLayout:	//修改地址
			AvatarPickerDialog.editAddress(this, account.getAddress());
			break;
		case R.id.sexLayout:		//修改性别
			AvatarPickerDialog.editSex(this, account.getSex());
			break;
		case R.id.birthDayLayout:	//修改生日
			// Birthday is edited through the country value, the same field refreshData reads it
			// from.
			AvatarPickerDialog.editBirthday(this, account.getCountry());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initView creates photoPicker before setPhotoCallback uses it, and the
		// text views must exist before refreshData fills them.
		initTitleBar();
		initView();
		setPhotoCallback();
		registerUpdateReceiver();
		refreshData();
	}

	@Override
	protected void onDestroy() {
		// This undoes the registration made in onCreate.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
}
