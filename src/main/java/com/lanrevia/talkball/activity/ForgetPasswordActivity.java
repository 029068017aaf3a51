/*
 * Handles password recovery through two tabs sharing one layout. The phone tab requests a
 * verification code for a valid number, then posts the entered code with the stored token. The
 * email tab posts a reset request for a valid address. The mode field holds the selected tab's
 * view id, and the find-password view dispatches on it. Any child activity that returns RESULT_OK
 * also closes this screen.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener
{
	private View phoneLayout;

	private View emailLayout;

	private TextView hintView;

	private TextView phoneTab;

	private TextView emailTab;

	private EditText phoneInput;

	private EditText codeInput;

	private EditText passwordInput;

	/**
	 * Holds the view id of the selected tab, not an index. onCreate sets it through a simulated
	 * click on the phone tab.
	 */
	private int mode;

	/**
	 * Both callbacks are created once with the activity and reused for every submission.
	 */
	private BaseResponseHandler phoneCallback = new ForgetPasswordCodeHandler(this, this);

	private BaseResponseHandler emailCallback = new ForgetPasswordResetHandler(this, this);

	/**
	 * Not assigned in this class; onDestroy stops it only when it has been set.
	 */
	CountdownHelper requestTask;

	TextView sendCodeButton;

	/**
	 * Package-private and not assigned in this class. While it is empty, a phone-mode submit only
	 * shows an error toast.
	 */
	String token;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful child result closes this screen; a cancelled child leaves it open.
		if (resultCode == RESULT_OK)
		{
			finish();
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.cTitleRightButton:
				finish();
				break;
			case R.id.button_information:
			case R.id.button_lives:
				// The tab id itself becomes the mode, so the submit switch below can compare
				// against the same R.id constants.
				mode = view.getId();

				switch (mode)
				{
					case R.id.button_information:
						hintView.setText(getString(R.string.hint_phone_number));
						emailLayout.setVisibility(View.GONE);
						phoneLayout.setVisibility(View.VISIBLE);
						emailTab.setSelected(false);
						phoneTab.setSelected(true);
						break;
					case R.id.button_lives:
						hintView.setText(getString(R.string.hint_find_password_help));
						phoneLayout.setVisibility(View.GONE);
						emailLayout.setVisibility(View.VISIBLE);
						phoneTab.setSelected(false);
						emailTab.setSelected(true);
						break;
				}

				break;
			case R.id.send_verify_code:
			{
				// 验证手机号码
				String phone = phoneInput.getText().toString().trim();

				if (UserService.isValidPhone(this, phone))
				{
					// 发送手机验证码
					String url = HttpUtils.buildSignedUrl("http://api.sportchat.example/chat/member/sendphoneverify", "2", phone,
							String.valueOf(System.currentTimeMillis()));
					// The server's reply to the code request goes to ForgetPasswordTokenHandler.
					HttpUtils.getClient().post(url, new ForgetPasswordTokenHandler(this, this));
				}

				break;
			}
			case R.id.btn_find_password:
				InputMethodManager manager = (InputMethodManager) getApplicationContext()
						.getSystemService(INPUT_METHOD_SERVICE);

				if (manager.isActive())
				{
					manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

				switch (mode)
				{
					case R.id.button_information:

						// A code cannot be checked until a token exists, so the code input is not
						// even read here.
						if (TextUtils.isEmpty(token))
						{
							ToastUtils.showToast(this, getString(R.string.error_get_token_fail), Toast.LENGTH_LONG);
						}
						else
						{
							// 提交验证码
							String code = codeInput.getText().toString().trim();

							// 验证验证码
							if (UserService.isValidVerifyCode(this, code))
							{
								String url = HttpUtils.buildSignedUrl("http://api.sportchat.example/chat/member/verifyregphone", token, code,
										String.valueOf(System.currentTimeMillis()));
								HttpUtils.getClient().post(url, phoneCallback);
							}
						}

						break;
					// Email mode, and any mode value other than the phone tab, falls through to
					// the email reset.
					default:
						// 发送邮件
						String emailAddress = passwordInput.getText().toString().trim();

						// 验证邮箱地址
						if (UserService.isValidEmail(this, emailAddress))
						{
							String url = HttpUtils.buildSignedUrl("http://api.sportchat.example/chat/member/resetpasswordbyemail", emailAddress);
							HttpUtils.getClient().post(url, emailCallback);
						}

						break;
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_find_password);
		super.onCreate(savedInstanceState);

		// 初始化标题栏
		TitleBarHelper.setupTitleBar(this, 0, R.drawable.ic_back, -1);
		TitleBarHelper.setTitle(getString(R.string.activity_title_find_password));
		// The shared tab bar has a third tab, which is hidden so only the two recovery tabs
		// appear.
		findViewById(R.id.button_scores).setVisibility(View.GONE);

		// 初始化顶部标签
		phoneTab = (TextView) findViewById(R.id.button_information);
		phoneTab.setText("手机找回");
		phoneTab.setOnClickListener(this);

		emailTab = (TextView) findViewById(R.id.button_lives);
		emailTab.setText("邮箱找回");
		emailTab.setOnClickListener(this);

		phoneLayout = findViewById(R.id.phone_layout);
		emailLayout = findViewById(R.id.email_layout);
		// The btn_find_password view shows the hint text and is also the submit click target.
		hintView = (TextView) findViewById(R.id.btn_find_password);
		hintView.setOnClickListener(this);

		// 默认选中手机找回
		phoneTab.performClick();

		// 初始化输入框
		phoneInput = (EditText) findViewById(R.id.phone_number);
		codeInput = (EditText) findViewById(R.id.verify_code);
		passwordInput = (EditText) findViewById(R.id.email_number);
		sendCodeButton = (TextView) findViewById(R.id.send_verify_code);
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (requestTask != null)
		{
			requestTask.stop();
		}
	}

}
