/*
 * Phone-number variant of the registration form. It sets up the inherited views for phone entry
 * and shows the verification container. buildParams returns a filled map only when the token is
 * present and the verify code, password and phone all pass their checks.
 */
package com.lanrevia.talkball.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneRegisterFragment extends RegisterFragment {

	@Override
	protected void setupViews() {
		logoView.setImageResource(R.drawable.icon_phone);
		phoneEdit.setHint(getResources().getString(R.string.hint_phone_number));
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		containerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected Map<String, String> buildParams(String token) {
		Map<String, String> params = new HashMap<String, String>();
		// An empty token gives a toast and an empty map.
		if (TextUtils.isEmpty(token)) {
			ToastUtils.show(getActivity(),
					getString(R.string.alert_empty_token), 1);
		} else {
			String phone = phoneEdit.getText().toString().trim();
			String verifyCode = verifyCodeEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Checks run in the order verify code, password, phone, and the first failure stops
			// the rest. All four entries are added only when every check passes, so the caller
			// receives either a complete map or an empty one.
			if (AccountManager2.checkVerifyCode(getActivity(), verifyCode)
					&& AccountManager2.checkPassword(getActivity(), password)
					&& AccountManager2.checkPhone(getActivity(), phone)) {
				params.put("token", token);
				params.put("mobile", phone);
				params.put("verify_code", verifyCode);
				params.put("password", password);
			}
		}
		return params;
	}
}
