/*
 * Lets the user enter a new password and returns it to the caller. After initTitleBar finds the
 * views, the confirm button checks the trimmed input with AccountManager2.checkPassword. When the
 * check passes, the password is returned in the "password" extra with RESULT_OK, and the page
 * finishes.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.manager.AccountManager2;

/**
 * 重设密码页面
 */
@PageAnalytics(label = "重设密码")
public class ResetPasswordActivity extends TitleActivity {
	
	private EditText passwordEdit;
	private Button confirmButton;
	
	
	private void bindListeners() {
		confirmButton.setOnClickListener(this);
	}
	
	private void initData() {
		
	}
	
	@Override
	protected void initTitleBar() {
		setContentView(R.layout.activity_reset_password);
		super.initTitleBar();
		setTitleText(R.id.title_text, (CharSequence) getResources().getString(R.string.reset_password));

		passwordEdit = (EditText) findViewById(R.id.edit_password);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.btn_confirm:
			String password = passwordEdit.getText().toString().trim();
			if (AccountManager2.checkPassword(this, password)) {
				// The launching intent is reused as the result data, so its original extras go
				// back along with the password.
				Intent intent = getIntent();
				intent.putExtra("password", password);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		initData();
		bindListeners();
	}
	
}
