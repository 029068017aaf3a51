/*
 * Base screen for password recovery. createView inflates a shared layout, hides the password,
 * spinner and extra container, then lets the subclass adapt the views in setupViews. Once the
 * activity exists, loadData runs and then bindEvents wires the clicks and registers a
 * ValidateCallback with AccountManager2. Tapping send-verify checks the phone and posts a code
 * request. Tapping next hides the keyboard and routes the map from buildParams to a reset or a
 * verification submit. Request code 50 returns a new password, which is reset with the stored
 * token.
 */
package com.lanrevia.talkball.fragment;

import android.app.Activity;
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
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.utils.CollectionUtils;
import com.lanrevia.talkball.utils.DateUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class FindPasswordFragment extends Fragment implements View.OnClickListener {
    protected ImageView iconView;
    protected EditText inputField;
    protected EditText confirmField;
    protected TextView sendVerifyView;
    protected Button nextButton;
    protected LinearLayout verifyLayout;

    protected TextView tipView;
    private LinearLayout extraLayout;

    /**
     * Read by buildParams callers and by the request-50 reset; this class's own methods never
     * assign it.
     */
    String token;
    /**
     * May be null; both places that stop it check for that first.
     */
    CountdownHelper timer;
    /**
     * Holds the last map returned by buildParams; onClick may add a timestamp to it before
     * sending.
     */
    private Map<String, String> params;

    protected View createView() {
        View view = View.inflate(getActivity(), R.layout.fragment_reg_finder, null);
        iconView = (ImageView) view.findViewById(R.id.icon);
        inputField = (EditText) view.findViewById(R.id.username);
        confirmField = (EditText) view.findViewById(R.id.verify_code);
        (view.findViewById(R.id.password)).setVisibility(View.GONE);
        (view.findViewById(R.id.spinnerView)).setVisibility(View.GONE);
        verifyLayout = (LinearLayout) view.findViewById(R.id.verification_layout);
        sendVerifyView = (TextView) view.findViewById(R.id.send_verify);
        nextButton = (Button) view.findViewById(R.id.next);
        // Replaces whatever label the layout gives this button.
        nextButton.setText("下一步");
        tipView = (TextView) view.findViewById(R.id.tip);
        extraLayout = (LinearLayout) view.findViewById(R.id.extra_container);
        extraLayout.setVisibility(View.GONE);
        // Runs last, so subclasses can use every view field bound above.
        setupViews();
        return view;
    }

    protected abstract void setupViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView();
    }

    protected void loadData() {
    }

    protected void bindEvents() {
        sendVerifyView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        AccountManager2.setCallback(new ValidateCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        // loadData runs before the listeners and the callback are attached.
        bindEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("走到这里了");
        // Only RESULT_OK results are handled, and only request code 50; data must then be
        // non-null, or getStringExtra throws.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 50:
                    String password = data.getStringExtra("password");
                    if (AccountManager2.checkPassword(getActivity(), password)) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("token", token);
                        params.put("password", password);
                        // Sends the stored token with the new password; nothing is sent if
                        // checkPassword rejects the password.
                        AccountManager2.resetPassword(getActivity(), params);
                    }
                    break;
            }
        }
    }

    private void sendVerifyCode(String phone) {
        Map<String, String> codeParams = new TreeMap<String, String>();
        long timestamp = DateUtils2.getCurrentTimeInLong();
        codeParams.put("timestamp", String.valueOf(timestamp));
        codeParams.put("type", "2");
        codeParams.put("phone", phone);
        // The same sorted map builds the URL and, below, the POST body, so both carry timestamp,
        // type "2" and phone.
        String url = ApiClient.buildUrl("http://www.sportsapp.example/member/sendphoneverify", 2, false, codeParams);
        RequestParams params = new RequestParams(codeParams);
        ApiClient.getClient().post(url, params, new SendCodeCallback(this, getActivity()));
    }

    protected abstract Map<String, String> buildParams(String token);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard from the clicked view's window before any request goes out.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                params = buildParams(token);
                // An empty map means the subclass rejected the input, so nothing is sent. When
                // both keys are present, "email" wins. A map with neither key is ignored.
                if (!CollectionUtils.isEmpty(params)) {
                    if (params.keySet().contains("email")) {
                        AccountManager2.resetPassword(getActivity(), params);
                    } else if (params.keySet().contains("token")) {
                        // The countdown stops once the code is submitted. The timestamp is added
                        // here, after buildParams, so subclasses never supply it.
                        if (timer != null) timer.stop();
                        params.put("timestamp", String.valueOf(DateUtils2.getCurrentTimeInLong()));
                        AccountManager2.submitVerification(getActivity(), params);
                    }
                }
                break;
            case R.id.send_verify:
                String phone = inputField.getText().toString().trim();
                // The code request is sent only when checkPhone accepts the trimmed input.
                if (AccountManager2.checkPhone(getActivity(), phone)) {
                    sendVerifyCode(phone);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not outlive the fragment.
        if (timer != null) timer.stop();
    }
}
