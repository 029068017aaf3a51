/*
 * Registers a new account in one of two ways: a phone tab that sends a verification code and a
 * token, or an email tab; both send a password to UserService.register. onCreate sets up the tabs,
 * input fields and agreement checkbox, then clicks the phone tab so that selectedTab and the panel
 * visibility are set from the start. openNikeRegister stores the token that the phone branch of
 * submit requires and opens the nickname screen; an OK result from that screen logs in again. When
 * the intent carries a platform list, its first three entries are added to the post as third-party
 * login fields.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.CollectionUtils;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ListUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements OnClickListener {
	
	private EditText phoneInput, verifyCodeInput;

	private EditText emailInput, passwordInput;
	
	/**
	 * Read from the "mOauthList" extra. When it is not empty, submit reads indexes 0, 1 and 2, so
	 * it needs at least three entries.
	 */
	private List<String> platformList;
	
	TextView sendCodeButton;
	
	/**
	 * Stopped in onDestroy if it has been set.
	 */
	CountdownHelper requestTask;
	
	private TextView phoneTab, emailTab;
	
	private View phonePanel, emailPanel;
	
	/**
	 * Holds the view id of the last clicked tab. Submit treats any value other than the phone tab
	 * id as the email path.
	 */
	private int selectedTab;
	
	/**
	 * Equals the literal case 10 in onActivityResult, which is how the nickname screen's result is
	 * recognised.
	 */
	public final int requestCode=10;
	
	/**
	 * Starts as true, and onCreate clicks the checkbox while it is true. The submit branch reads
	 * this flag.
	 */
	boolean agreementChecked=true;
	/**
	 * Set only by openNikeRegister in this class. While it is empty, a phone submit stops with an
	 * invalid-verification toast.
	 */
	String token;
	
	
	/**
	 * Keeps the token for a later phone submit and passes the same token to the nickname step,
	 * whose result returns under requestCode.
	 */
	public final void openNikeRegister(String token){
		this.token=token;
		Intent intent=new Intent(this, RegisterNikeActivity.class);
		intent.putExtra("token", token);
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 10 triggers a login with the account held by the
		// application. Any other request code, such as 1 for LoginActivity, falls through.
		if(resultCode==RESULT_OK){
			switch (requestCode){
			case 10:
				UserService.login2(this, TalkBallApplication.getInstance().getAccount());
				break;
			}
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_main);
		platformList = getIntent().getStringArrayListExtra(
				"mOauthList");
		// A non-empty platform list means the user arrived from a third-party login, so the title
		// shows the register text with no right button. Otherwise the right button offers login.
		if (!ListUtils.isEmpty(platformList)) {
			titleBar.init(this, 0, R.drawable.head_back, -1);
			titleBar.setTitle(getString(R.string.text_register_title));
		} else {
			titleBar.init(this, R.string.text_login_title, R.drawable.head_back, -1);
			titleBar.setRightButton(getResources().getString(R.string.text_login_button), this);
		}
		
		findViewById(R.id.register_button_facebook).setVisibility(View.GONE);		
		
		phoneTab=(TextView)findViewById(R.id.register_tab_phone);
		phoneTab.setText(getString(R.string.text_register_tab_phone));
		phoneTab.setOnClickListener(this);
		
		emailTab=(TextView)findViewById(R.id.register_tab_email);
		emailTab.setText(getString(R.string.text_register_tab_email));
		emailTab.setOnClickListener(this);
		
		phonePanel=findViewById(R.id.register_phone_panel);
		emailPanel=findViewById(R.id.register_email_panel);
		// The panels are looked up first because this click runs onClick, which changes their
		// visibility and records the phone tab as selectedTab.
		phoneTab.performClick();
		
		phoneInput = (EditText) findViewById(R.id.register_phone_input);
		verifyCodeInput = (EditText) findViewById(R.id.register_verify_code_input);
		emailInput = (EditText) findViewById(R.id.register_email_input);
		passwordInput = (EditText) findViewById(R.id.register_password_input);
		this.findViewById(R.id.register_button_submit).setOnClickListener(this);
		sendCodeButton = (TextView) this.findViewById(R.id.register_send_code_button);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.register_agreement_button).setOnClickListener(this);
		CheckBox checkBox=(CheckBox)findViewById(R.id.register_agreement_checkbox);
		checkBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
		// performClick toggles the box and fires AgreeCheckListener, which was registered on the
		// line before.
		if(agreementChecked){
			checkBox.performClick();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(requestTask!=null){
			requestTask.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cTitleRightButton:
			finish();
			break;
		case R.id.rightbt_text:
			// Reuses this activity's own intent so its extras, including the platform list, reach
			// LoginActivity before this screen closes.
			Intent intent = getIntent();
			intent.setClass(this, LoginActivity.class);
			startActivityForResult(intent, 1);
			finish();
			break;
		case R.id.register_tab_phone:
		case R.id.register_tab_email:
			selectedTab=v.getId();
			switch(selectedTab){
			case R.id.register_tab_phone:
				emailPanel.setVisibility(View.GONE);
				phonePanel.setVisibility(View.VISIBLE);
				emailTab.setSelected(false);
				phoneTab.setSelected(true);
				break;
			case R.id.register_tab_email:
				phonePanel.setVisibility(View.GONE);
				emailPanel.setVisibility(View.VISIBLE);
				phoneTab.setSelected(false);
				emailTab.setSelected(true);
				break;
			}
			break;
		
		case R.id.register_button_submit:
			// hide the soft input panel
			InputMethodManager manager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager.isActive()) {
				manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			// Runs before any field check, so an unticked agreement shows a toast and nothing is
			// sent.
			if(!agreementChecked ){
				ToastUtils.showToast(this, getString(R.string.text_register_agreement_not_checked), Toast.LENGTH_SHORT);
				return;
			}
			
			Map<String, String> postData = new HashMap<String, String>();
			String password = passwordInput.getText().toString().trim();
			switch(selectedTab){
			case R.id.register_tab_phone:
				// The phone path depends on a token stored by openNikeRegister. Without one, the
				// verify code is never examined.
				if(TextUtils.isEmpty(token)){
					ToastUtils.showToast(this, getString(R.string.text_register_verify_invalid), Toast.LENGTH_LONG);
					return;
				}else{
					String verifyCode = verifyCodeInput.getText().toString().trim();
					// The || short-circuits, so the password is validated only when the
					// verification code passes, and the first failing check ends the click.
					if(!UserService.isValidVerifyCode(this, verifyCode) || !UserService.isValidPassword(this, password))
						return;
					postData.put("token", token);
					postData.put("verify_code", verifyCode);
					postData.put("password", password);
				}			
	
				break;
			default:			
				String email = emailInput.getText().toString().trim();
				if(!UserService.isValidEmail(this, email) || !UserService.isValidPassword(this, password))
					return;
				postData.put("email", email);
				postData.put("password", password);
				break;
			}
			// For a list like [pid, uid, icon], the post gets platform_id=pid,
			// platform_user_id=uid and platform_user_icon=icon alongside the credentials.
			if (!ListUtils.isEmpty(platformList)) {
				// if from third part login
				postData.put("platform_id", platformList.get(0));
				postData.put("platform_user_id", platformList.get(1));
				postData.put("platform_user_icon", platformList.get(2));
			}
			if(!CollectionUtils.isEmpty(postData)){
				UserService.register(this, postData);
			}
				
			break;
		case R.id.register_send_code_button:
			String phoneNum = phoneInput.getText().toString().trim();
			// The signed URL is built from the fixed value 1, the trimmed phone number and the
			// current time in milliseconds. The response handler receives this activity twice, as
			// both arguments.
			if (UserService.isValidPhone(this, phoneNum)) {
				String url = HttpUtils.buildSignedUrl(
						"http://api.sportchat.example/app/member/sendphoneverify", 1+"", phoneNum, System.currentTimeMillis()+"");
	 			HttpUtils.getClient().post(url, new RegisterResponseHandler(this, this));
			}
			break;
		case R.id.register_agreement_button:
			Intent agreementIntent=new Intent(this, RegistrAgreementActivity.class);
			startActivity(agreementIntent);
			break;
		}
	}

}
