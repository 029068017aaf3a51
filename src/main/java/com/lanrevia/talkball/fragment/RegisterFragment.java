/*
 * Base screen for registration that subclasses finish through setupViews and buildParams.
 * onCreateView inflates fragment_register, binds the fields and then calls setupViews;
 * onActivityCreated runs the prepareData hook and only then attaches this fragment as the click
 * listener. One onClick handles three views: send code checks the phone and posts a verification
 * request, submit hides the keyboard and registers with the subclass's parameters, and the
 * agreement text opens the agreement screen. onDestroy stops registerTask if one was set.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.RegistAgreementActivity;
import com.lanrevia.talkball.activity.RegisterActivity;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.utils.CollectionUtils;
import com.lanrevia.talkball.utils.DateUtils2;

import java.util.Map;
import java.util.TreeMap;

public abstract class RegisterFragment extends Fragment implements View.OnClickListener {

	protected ImageView logoView;
	protected EditText phoneEdit;
	protected EditText verifyCodeEdit;
	protected EditText passwordEdit;
	protected LinearLayout containerLayout;
	protected TextView sendCodeView;
	protected Button submitButton;
	protected TextView agreementView;

	/**
	 * Stopped in onDestroy when not null, so a running countdown does not outlive the fragment.
	 */
	CountdownHelper registerTask;
	String phoneNumber;

	protected abstract void setupViews();
	protected abstract Map<String, String> buildParams(String phone);

    /**
     * The same sorted map builds the request URL and the POST body, so both carry the timestamp,
     * type and phone.
     */
    private void sendPhoneVerify(String phone) {
    	Map<String, String> param = new TreeMap<String, String>();
    	param.put("timestamp", String.valueOf(DateUtils2.getCurrentTimeInLong()));
    	param.put("type", "1");
    	param.put("phone", phone);
    	String url = ApiClient.buildUrl("http://www.footchat.example/member/sendphoneverify", 2, false, param);
    	RequestParams rp = new RequestParams(param);
    	ApiClient.getClient().post(url, rp, new PhoneVerifyCallback(this,getActivity()));
    }

    protected View createView() {
    	View view = View.inflate(getActivity(), R.layout.fragment_register, null);
    	logoView = (ImageView) view.findViewById(R.id.logo);
    	phoneEdit = (EditText) view.findViewById(R.id.phone_number);
    	verifyCodeEdit = (EditText) view.findViewById(R.id.password);
    	passwordEdit = (EditText) view.findViewById(R.id.invite_code);
    	containerLayout = (LinearLayout) view.findViewById(R.id.container);
    	sendCodeView = (TextView) view.findViewById(R.id.send_auth_code);
    	submitButton = (Button) view.findViewById(R.id.register_btn);
    	agreementView = (TextView) view.findViewById(R.id.protocol_text);

	    setupViews();

    	return view;
    }

    /**
     * Empty hook that subclasses may override; it runs before the listeners are attached.
     */
    protected void prepareData() {}
    
    protected void bindListeners() {
        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        
        agreementView.setOnClickListener(this);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		prepareData();
		bindListeners();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_auth_code:
		    String phone = phoneEdit.getText().toString().trim();
		    // The request is sent only when AccountManager2.checkPhone accepts the trimmed number.
		    if (AccountManager2.checkPhone(getActivity(),phone)) {
		        sendPhoneVerify(phone);
		    }
		    break;
		case R.id.register_btn:
			InputMethodManager imm = (InputMethodManager) getActivity()
			.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only when the input method is active.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			
			// buildParams gets the phoneNumber field, not the text now in phoneEdit. Registration
			// is skipped when it returns null or an empty map.
			Map<String, String> param = buildParams(phoneNumber);
			if (!CollectionUtils.isEmpty(param)) {
				AccountManager2.register((RegisterActivity) getActivity(), param);
			}
			
            break;
		case R.id.protocol_text:
			Intent protocol = new Intent(getActivity(), RegistAgreementActivity.class);
			startActivity(protocol);
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The supplied inflater and container are not used; createView inflates with no parent.
		return createView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (registerTask != null) {
			registerTask.stop();
		}
	}
}
