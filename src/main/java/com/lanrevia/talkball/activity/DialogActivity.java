/*
 * Shows a dialog-styled screen whose title, message, optional text box and optional image are all
 * set from the launching Intent's extras. onCreate reads the extras into fields and views, and
 * onClick then settles the result. Cancel closes with no result. Confirm returns RESULT_OK with
 * the received "position" and, when the text box was shown, the typed text under "edittext". For
 * resend requests, confirm also stores the position in the static ChatManager.pendingPosition
 * field.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.emc.ChatManager;
import com.lanrevia.talkball.utils.DensityUtils;
import com.lanrevia.talkball.utils.ImageUtils;

public class DialogActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * 确定按钮
	 */
	private Button confirmButton;

	/**
	 * 取消按钮
	 */
	private Button cancelButton;

	/**
	 * 提示信息
	 */
	private TextView messageView;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 图片(集锦转发)
	 */
	private ImageView imageView;

	/**
	 * 输入框 （集锦转发）
	 */
	private EditText inputView;

	/**
	 * 消息位置
	 */
	private int position;

	/**
	 * 是否显示输入框
	 */
	private boolean editTextShown;

	/**
	 * 是否进行消息重发
	 */
	private boolean isResend;

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// Finishing without setResult leaves the caller with the default RESULT_CANCELED.
			case R.id.cancel:
				finish();
				break;
			case R.id.confirm:
				Intent intent = new Intent().putExtra("position", position);

				if (editTextShown)
				{
					intent.putExtra("edittext", inputView.getText().toString());
				}

				// Must run before finish() so that the caller receives this result.
				setResult(RESULT_OK, intent);

				// -1 is the default for a missing position, so a resend without a real position
				// leaves pendingPosition as it was.
				if (isResend && position != -1)
				{
					ChatManager.pendingPosition = position;
				}

				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android only accepts window features requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);

		// Initialize components
		titleView = (TextView) findViewById(R.id.titlebar);
		messageView = (TextView) findViewById(R.id.alert_message);
		inputView = (EditText) findViewById(R.id.edittext);
		imageView = (ImageView) findViewById(R.id.image_view);
		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Parse arguments
		position = getIntent().getIntExtra("position", -1);
		String content = getIntent().getStringExtra("msg");
		String title = getIntent().getStringExtra("title");
		boolean isCancel = getIntent().getBooleanExtra("titleIsCancel", false);
		editTextShown = getIntent().getBooleanExtra("editTextShow", false);
		isResend = getIntent().getBooleanExtra("isResend", false);
		String forwardImage = getIntent().getStringExtra("forwardImage");

		// Initialize message view status
		if (!TextUtils.isEmpty(content))
		{
			messageView.setText(content);
		}
		if (!TextUtils.isEmpty(title))
		{
			titleView.setText(title);
		}
		// titleIsCancel hides the title view entirely, even when a title string was supplied.
		if (isCancel)
		{
			titleView.setVisibility(View.GONE);
		}
		if (editTextShown)
		{
			inputView.setVisibility(View.VISIBLE);
		}

		// Load image
		if (!TextUtils.isEmpty(forwardImage))
		{
			int width = DensityUtils.dipToPx(getBaseContext(), 150.0F);
			ImageUtils.loadImageSized(forwardImage, new ImageSize(width, width), imageView);
			imageView.setOnClickListener(this);
		}
	}

}
