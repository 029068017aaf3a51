/*
 * Completes a newly registered user's profile: avatar, gender, nickname, birthday and home region.
 * onCreate runs initTitleBar to set the layout and find the views, then initData to pre-fill the
 * form from third-party login data ("oauth_list") and the server response JSON ("key_response"),
 * then bindListeners. The submit button sends the whole profile through AccountManager2 and closes
 * with RESULT_OK. The top save button and the back key go through saveNicknameAndExit, which for
 * third-party logins only updates the nickname and otherwise just closes with RESULT_OK.
 * onCheckedChanged keeps sex in step with the radio group.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.lib.util.CollectionUtils;
import com.hsl.picker.widget.AddressPickerDialog;
import com.hsl.picker.widget.DatePickerDialog;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.helper.AvatarPickerDialog;
import com.lanrevia.talkball.helper.AvatarSelector;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.widget.CircularImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 注册资料完善页面
 */
@PageAnalytics(label = "注册资料完善")
public class RegisterUserInfoActivity extends TitleActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Sent as the string "0", "1" or "2"; it stays 0 unless the oauth data or the radio group sets
	 * it.
	 */
	private int sex = 0; // 0未选，1男，2女
	/**
	 * Null unless key_response was supplied and contains a token.
	 */
	private String token; // 用户登录凭证
	private String mobilePhone; // 手机号码
	private String email; // 电子邮箱
	private String nickname; // 昵称
	private String birthday; // 生日
	private String address; // 籍贯
	private String responseJson; // json数据
	private List<String> oauthList; // 第三方登录信息
	private AvatarSelector avatarSelector; // 头像选择

	CircularImageView avatarImage; // 头像
	private RadioGroup genderGroup; // 性别
	private RadioButton maleButton; // 男
	private RadioButton femaleButton; // 女
	private EditText nicknameEdit; // 昵称
	TextView birthdayText; // 生日
	TextView addressText; // 籍贯
	private Button submitButton; // 确定按钮
	private TextView saveTextView; // 保存资料完善按钮
	private ImageView backButton;

	/**
	 * 解析用户数据
	 * 
	 * @param json
	 */
	private void parseUserInfo(String json) {
		token = JsonUtils.optString(json, "token", null);
		// The phone, email and nickname are read from the nested user_detail object, not from the
		// top level.
		String userDetail = JsonUtils.optString(json, "user_detail", null);
		mobilePhone = JsonUtils.optString(userDetail, "mobile_phone", null);
		email = JsonUtils.optString(userDetail, "email", null);
		nickname = JsonUtils.optString(userDetail, "nickname", null);
	}

	/**
	 * 初始化顶部保存按钮
	 */
	private void initSaveButton() {
		saveTextView = (TextView) findViewById(R.id.button_next);
		saveTextView.setVisibility(View.VISIBLE);
		saveTextView.setText(getResources().getString(R.string.save_text));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		responseJson = intent.getStringExtra("key_response");
		oauthList = intent
				.getStringArrayListExtra("oauth_list");
		// Read by fixed position: index 2 is the avatar, 4 the gender and 5 the nickname.
		if (!CollectionUtils.isEmpty(oauthList)) {
			// [平台编号, 平台用户编号, 头像, 令牌, 性别, 昵称] (UserService.loginByOAuth)
			String portrait = oauthList.get(2);
			String nick = oauthList.get(5);
			String gender = oauthList.get(4);
			ImageUtils.displayImage(portrait, avatarImage,
					R.drawable.ab_ic_launcher);
			nicknameEdit.setText(nick);
			// Any gender other than "f", including null, checks the male button and sets sex to 1.
			if ("f".equals(gender)) {
				femaleButton.setChecked(true);
				sex = 2;
			} else {
				maleButton.setChecked(true);
				sex = 1;
			}
		}
		// Runs after the oauth block, so a nickname in the response JSON replaces the oauth
		// nickname set above.
		if (!TextUtils.isEmpty(responseJson)) {
			parseUserInfo(responseJson);
		}
		if (!TextUtils.isEmpty(nickname)) {
			nicknameEdit.setText(nickname);
		}
		// Created here so that bindListeners, which runs next, can attach the avatar listener, and
		// onActivityResult can forward picker results to it.
		if (avatarSelector == null) {
			avatarSelector = new AvatarSelector(this);
		}
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		genderGroup.setOnCheckedChangeListener(this);
		saveTextView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		addressText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		if (avatarSelector != null) {
			avatarSelector.setOnAvatarSelectedListener(new AvatarSelectedListener(this));
		}
	}

	/**
	 * 弹出生日选择器
	 */
	private void showBirthdayPicker() {
		// The picker starts from the date already shown in the field.
		DatePickerDialog picker = DatePickerDialog
				.newInstance(this, birthdayText.getText().toString().trim());
		picker.setOnPickListener(new BirthdayPickedListener(this));
		picker.show();
	}

	/**
	 * 弹出地址选择器
	 */
	private void showAddressPicker() {
		AddressPickerDialog picker = AddressPickerDialog
				.newInstance(this, addressText.getText().toString().trim());
		picker.setOnPickListener(new AddressPickedListener(this));
		picker.show();
	}

	/**
	 * 保存昵称
	 */
	private void saveNicknameAndExit() {
		// For third-party logins the nickname is checked and saved, and this branch does not close
		// the page; if checkNickname fails, nothing is sent.
		if (!CollectionUtils.isEmpty(oauthList)) {
			String nickname = nicknameEdit.getText().toString().trim();
			if (AccountManager2.checkNickname(this, nickname)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("nickname", nickname);
				AccountManager2.updateUserInfo((Context) this, map);
				AccountManager2.setOnUpdateListener(new SaveProfileResponseHandler(this));
			}
		} else {
			RegisterUserInfoActivity.this.setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 提交保存数据到服务器
	 */
	private void submitProfile() {
		nickname = nicknameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtils.show(getApplicationContext(), getString(R.string.nickname_is_null));
		} else {
			birthday = birthdayText.getText().toString().trim();
			address = addressText.getText().toString().trim();
			// An empty region defaults to a fixed value; spaces are then encoded, so "广东 广州"
			// becomes "广东%20广州" in the map.
			if (TextUtils.isEmpty(address)) {
				address = "广东 广州";
			}
			address = address.replace(" ", "%20");
			Map<String, String> map = new TreeMap<String, String>();
			map.put("token", token);
			map.put("sex", sex + "");
			map.put("nickname", nickname);
			map.put("birthday", birthday);
			map.put("address", address);
			// Email is sent only when the response JSON provided one.
			if (!TextUtils.isEmpty(email)) {
				map.put("email", email);
			}
			AccountManager2.updateUserInfo((Context) this, map);
			// The page closes right after the update call, without waiting for its result.
			RegisterUserInfoActivity.this.setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void initTitleBar() {
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.activity_user_info_register);
		super.initTitleBar();
		setTitleText(R.id.title_text, (CharSequence) getResources().getString(R.string.title_user_info_register));
		backButton = (ImageView) findViewById(R.id.back_button);
		// The back arrow is hidden; leaving the page goes through the save button or the back key.
		backButton.setVisibility(View.GONE);
		initSaveButton();

		avatarImage = (CircularImageView) findViewById(R.id.avatar_image);
		genderGroup = (RadioGroup) findViewById(R.id.gender_group);
		maleButton = (RadioButton) findViewById(R.id.male_button);
		femaleButton = (RadioButton) findViewById(R.id.female_button);
		nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
		birthdayText = (TextView) findViewById(R.id.birthday_text);
		addressText = (TextView) findViewById(R.id.address_text);
		submitButton = (Button) findViewById(R.id.btn_sumbit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results reach the avatar selector; cancelled picks are dropped.
		if (resultCode == RESULT_OK) {
			avatarSelector.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.male_button:
			sex = 1;
			break;
		case R.id.female_button:
			sex = 2;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_image:
			AvatarPickerDialog.showAvatarPicker(this, null, v);
			break;
		case R.id.birthday_text:
			showBirthdayPicker();
			break;
		case R.id.address_text:
			showAddressPicker();
			break;
		case R.id.btn_sumbit:
			submitProfile();
			break;
		case R.id.button_next:
			saveNicknameAndExit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initTitleBar finds the views that initData fills and bindListeners wires.
		initTitleBar();
		initData();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, since a held key has repeat counts above 0;
		// returning true stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveNicknameAndExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
