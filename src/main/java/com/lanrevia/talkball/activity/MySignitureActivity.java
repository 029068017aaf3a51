/*
 * Edits the user's signature. The current value arrives as the "signiture" intent extra and is
 * placed in an input, and the keyboard is opened after a short delay. The text is saved through
 * AccountManager2 when the confirm button is pressed. Leaving by the title-bar back button or the
 * hardware back key compares the trimmed text with the starting value, and shows a confirm popup
 * instead of closing when they differ. initTitleBar supplies the layout and views that initData
 * and the listeners depend on.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.widget.ConfirmPopupWindow;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 修改个人签名界面
 *
 */
@PageAnalytics(label = "个人签名")
public class MySignitureActivity extends TitleActivity{
	/**
	 * This is never null once initData runs, so the equals checks on leaving cannot hit null.
	 */
	private String originalSignature;
	private String currentText;
	private ConfirmPopupWindow popup;
	EditText signatureInput;
	private Button confirmButton;
	private InputMethodManager inputMethodManager;
	private LinearLayout rootLayout;
	private Timer keyboardTimer;

	/**
	 * Works as a toggle: a call while the popup is showing dismisses it instead of showing it
	 * again. Showing it also dims the window to half opacity.
	 */
	private void showConfirmPopup(View parent){
		if (popup == null) {
			popup = new ConfirmPopupWindow(this);
		}
		if (popup.isShowing()) {
			popup.dismiss();
		}else{
			popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			popup.setBackgroundAlpha(this, 0.5f);
		}
	}

	private void initData() {
		originalSignature = getIntent().getStringExtra("signiture");
		// A missing or empty extra becomes the empty string, so leaving with an untouched empty
		// box closes normally.
		if(TextUtils.isEmpty(originalSignature)){
			originalSignature = "";
		}
		signatureInput.setText(originalSignature);
		signatureInput.setSelection(originalSignature.length());

		inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

		signatureInput.setFocusableInTouchMode(true);
		signatureInput.requestFocus();
	
		// ShowKeyboardTask runs 100 ms later on the Timer's thread; onDestroy cancels the timer.
		keyboardTimer = new Timer();
		keyboardTimer.schedule(new ShowKeyboardTask(this), 100);
		
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void initTitleBar() {
		// The layout is set before super.initTitleBar and before the lookups below, so every
		// findViewById here searches this screen's views.
		setContentView(R.layout.activity_my_signiture);
		super.initTitleBar();
		setTitleText(R.id.tv_title, getResources().getString(R.string.mySignature));
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		signatureInput = (EditText) findViewById(R.id.signatureInput);
		confirmButton = (Button) findViewById(R.id.confirm_button);
	}

	@Override
	protected void onBackClick(View view) {
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// Leading and trailing spaces are ignored, so adding only spaces counts as unchanged.
		currentText = signatureInput.getText().toString().trim();
		if (originalSignature.equals(currentText)) {
			super.onBackClick(view);
		}else{
			showConfirmPopup(view);
		}
	}
	
    public void saveSignature() {
    	currentText = signatureInput.getText().toString().trim();
        // Rejects text that is empty after trimming or longer than 60 characters; for example, 61
        // characters shows the length toast and keeps the screen open. Otherwise the trimmed text
        // goes under the key "signiture", and the screen closes right after the update call
        // returns.
        if (TextUtils.isEmpty(currentText)) {
            ToastUtils.show(MySignitureActivity.this, "签名不能为空!");
        }else if(currentText.length() > 60){
        	ToastUtils.show(MySignitureActivity.this, "签名不能超出60个字!");
        	System.out.println(currentText.length());
        }else{
			Map<String, String> params = new HashMap<>();
			params.put("signiture", currentText);
			AccountManager2.updateSignature((Context) this, params);
			finish();
        }
    }

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks before the confirm-button case runs.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.confirm_button:
			if(inputMethodManager.isActive()){
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			saveSignature();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
			keyboardTimer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Only the first back event is handled here, and auto-repeats fall through to the default.
		// Returning true keeps the screen open while the popup asks about unsaved changes.
		if(keyCode == KeyEvent.KEYCODE_BACK && e.getRepeatCount() == 0){
			currentText = signatureInput.getText().toString().trim();
			if (originalSignature.equals(currentText)) {
				return super.onKeyDown(keyCode, e);
			}else{
				showConfirmPopup(rootLayout);
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, e);
		}
		
	}
}
