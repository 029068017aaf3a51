/*
 * Collects free-text feedback and posts it to the server. The request is built by
 * HttpUtils.buildSignedUrl from the stored password, the typed text, the app version code, a fixed
 * "2" value, and the device manufacturer and model. Sending starts from the title bar's right
 * button. FeedbackResponseHandler receives the response together with the progress dialog.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.AppUtils;
import com.lanrevia.talkball.utils.HttpUtils;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * 输入框
	 */
	private EditText feedbackInput;

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_back:
				finish();
				break;
			case R.id.cTitleRightButton:

				String content = null;

				// Stays null if the layout has no android.R.id.edit view; the submit click then
				// does nothing.
				if (feedbackInput != null)
				{
					// 获取用户输入内容
					content = feedbackInput.getText().toString().trim();

					// Blank or whitespace-only input is dropped silently: no request is sent and
					// no dialog is shown.
					if (!TextUtils.isEmpty(content))
					{
						InputMethodManager manager = (InputMethodManager) getApplicationContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

						if (manager.isActive())
						{
							// When the input method manager reports itself active, its soft
							// keyboard is toggled.
							manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
									InputMethodManager.HIDE_NOT_ALWAYS);
						}

						// 显示进度条
						LoadingDialog progress = new LoadingDialog(this, getString(R.string.feedback_sending));
						// Not cancelable, so Back cannot dismiss the dialog while the request is
						// in flight.
						progress.setCancelable(false);
						progress.show();

						// 意见反馈URL
						String url = HttpUtils.buildSignedUrl("http://api.sportchat.example/chat/app/feedback",
								TalkBallApplication.getInstance().getPassword(), content, String.valueOf(AppUtils.getVersionCode(this)), "2",
								TextUtils.isEmpty(Build.MANUFACTURER) ? "NULL" : Build.MANUFACTURER,
								TextUtils.isEmpty(Build.MODEL) ? "NULL" : Build.MODEL);

						// 提交数据
						HttpUtils.getClient().post(url, new FeedbackResponseHandler(this, this, progress));
					}
				}

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate, so the base class already finds the views when
		// it runs.
		setContentView(R.layout.activity_feedback);
		super.onCreate(savedInstanceState);

		// 显示标题栏
		TitleBarHelper.setupTitleBar(this, R.string.feedback_submit, R.drawable.bar_button_submit, -1);
		TitleBarHelper.setTitle(getString(R.string.activity_title_feedback), this);

		feedbackInput = (EditText) findViewById(android.R.id.edit);
	}
}
