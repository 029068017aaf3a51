/*
 * Handles sign-in by account and password, and through QQ, WeChat or Sina Weibo via ShareSDK.
 * Password login checks only that the account is non-empty and hands both values to
 * UserService.loginByPassword. Register and forgot-password reuse the launching Intent, retargeted
 * with setClass, so its extras travel along. Only the register path finishes this screen.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.ShareLoginCallback;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
	private EditText accountInput;

	private EditText passwordInput;

	private ShareLoginCallback thirdPartyLogin;

	private void loginWithPlatform(String platform)
	{
		// Created on the first third-party tap and then reused for every platform button.
		if (thirdPartyLogin == null)
		{
			thirdPartyLogin = new ShareLoginCallback(this);
		}

		thirdPartyLogin.authorize(ShareSDK.getPlatform(platform));
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.cTitleRightButton:
				Intent intent = getIntent();
				// setClass changes the target but keeps the launching Intent's extras, which
				// RegisterActivity then receives.
				intent.setClass(this, RegisterActivity.class);
				startActivityForResult(intent, 1);
				// Finishing right after starting means no result ever comes back here for request
				// code 1.
				finish();
				break;
			case R.id.btn_login:
				InputMethodManager manager = (InputMethodManager) getApplicationContext()
						.getSystemService(INPUT_METHOD_SERVICE);

				if (manager.isActive())
				{
					manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

				String account = accountInput.getText().toString().trim();

				// Only the account is checked here. The password is passed trimmed, even when
				// empty.
				if (TextUtils.isEmpty(account))
				{
					ToastUtils.showToast(this, getString(R.string.login_tips), Toast.LENGTH_SHORT);
				}
				else
				{
					HashMap<String, String> data = new HashMap<String, String>();

					data.put("account", account);
					data.put("password", passwordInput.getText().toString().trim());

					UserService.loginByPassword(this, data);
				}
				break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.forgot_password:
				// Reuses the local declared in the register case, since all switch cases share one
				// scope. Unlike register, this screen stays open underneath.
				intent = getIntent();
				intent.setClass(this, ForgetPasswordActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_qq:
				loginWithPlatform(QQ.NAME);
				break;
			case R.id.btn_wx:
				loginWithPlatform(Wechat.NAME);
				break;
			case R.id.btn_wb:
				loginWithPlatform(SinaWeibo.NAME);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		TitleBarHelper.setupTitleBar(this, R.string.cancel, R.drawable.bar_button_register, -1);
		TitleBarHelper.setTitle(getResources().getString(R.string.title_login), this);

		accountInput = (EditText) findViewById(R.id.account);
		passwordInput = (EditText) findViewById(R.id.password);

		findViewById(R.id.forgot_password).setOnClickListener(this);
		findViewById(R.id.btn_qq).setOnClickListener(this);
		findViewById(R.id.btn_wx).setOnClickListener(this);
		findViewById(R.id.btn_wb).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
