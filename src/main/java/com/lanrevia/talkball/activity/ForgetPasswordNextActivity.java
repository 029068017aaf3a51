/*
 * Sets a new password after phone verification, using a token passed as the "token" extra. Both
 * fields must hold the same valid password before a reset request is posted. ResetPasswordHandler
 * receives the response along with the clicked button.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ToastUtils;

/**
 * 手机验证通过后设置新密码
 */

public class ForgetPasswordNextActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * 密码输入框
	 */
	private EditText passwordInput;

	/**
	 * 确认密码框
	 */
	private EditText confirmInput;

	/**
	 * Token
	 */
	private String token;

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.cTitleRightButton:
				finish();
				break;
			case R.id.btn_reset:
				String passwordText = passwordInput.getText().toString().trim();

				if (UserService.isValidPassword(this, passwordText))
				{
					String confirmText = confirmInput.getText().toString().trim();

					// Becomes true only when the confirm text is non-empty and exactly equals the
					// trimmed password.
					Boolean pass = false;

					if (TextUtils.isEmpty(confirmText))
					{
						ToastUtils.showToast(this, getText(R.string.error_empty_confirm_password), Toast.LENGTH_SHORT);
					}
					else if (!confirmText.equals(passwordText))
					{
						ToastUtils.showToast(this, getText(R.string.error_confirm_password), Toast.LENGTH_SHORT);
					}
					else
					{
						pass = true;
					}

					if (pass)
					{
						// The button is disabled before posting, so repeated taps cannot send a
						// second request while one is pending.
						view.setEnabled(false);

						String url = HttpUtils.buildSignedUrl("http://api.sportchat.example/chat/member/resetpasswordbyphone", token, passwordText);

						HttpUtils.getClient().post(url, new ResetPasswordHandler(this, this, view));
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_find_password_next);
		super.onCreate(savedInstanceState);

		TitleBarHelper.setupTitleBar(this, 0, R.drawable.ic_back, -1);
		TitleBarHelper.setTitle(getString(R.string.hint_find_password_help));

		token = getIntent().getStringExtra("token");

		// Without a token, no inputs are found and no reset listener is attached, so the reset
		// button stays inert.
		if (!TextUtils.isEmpty(token))
		{
			passwordInput = (EditText) findViewById(R.id.password);
			confirmInput = (EditText) findViewById(R.id.confirm_password);
			findViewById(R.id.btn_reset).setOnClickListener(this);
		}
	}

}
