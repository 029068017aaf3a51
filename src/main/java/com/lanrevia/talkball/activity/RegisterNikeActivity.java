/*
 * Second registration step. It takes the token passed as "token" by the first step, checks the
 * entered nickname and sends both to UserService.registerStep2. An empty or malformed name shows a
 * toast and sends nothing.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.ToastUtils;

public class RegisterNikeActivity extends BaseActivity implements OnClickListener{
	private Button confirmButton;
	
	private String token;
	
	private EditText nicknameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.register_nickname);
		super.onCreate(savedInstanceState);
		
		titleBar.init(this, 0, R.drawable.head_search, -1);
		titleBar.setTitle(getString(R.string.tag_register));
		
		// If the extra is absent, this is null, and it is passed on to registerStep2 unchanged.
		token=getIntent().getStringExtra("token");
		nicknameInput= (EditText) findViewById(R.id.register_nick_name_edittext);
		confirmButton=(Button) findViewById(R.id.register_finish);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cTitleRightButton:
			finish();
			break;
		case R.id.register_finish:
			// Hides the keyboard before validating, so a following toast is not covered.
			InputMethodManager manager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager.isActive()) {
				manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			String nickName=nicknameInput.getText().toString().trim();
			Boolean isValid = true;
			// Examples against the pattern below: "ab" fails because it is too short, "abc_12"
			// passes, and "abcdefghi" fails at nine characters. Spaces and punctuation other than
			// underscore always fail.
			if (TextUtils.isEmpty(nickName)) {
				ToastUtils.showToast(this, getText(R.string.tip_nick_empty), Toast.LENGTH_SHORT);
				isValid = false;
			} else if (!nickName.matches("^[\\w\u4e00-\u9fa5]{3,8}$")) {
				// 3 to 8 word characters or CJK ideographs
				ToastUtils.showToast(this, getText(R.string.tip_nick_invalid), Toast.LENGTH_SHORT);
				isValid = false;
			}
			if (isValid)
				UserService.registerStep2(this, token, nickName);
			break;
		}
	}

}
