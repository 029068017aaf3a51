/*
 * Phone-number variant of the find-password form. setupViews sets the inherited icon, hint and
 * input type for phone entry and shows the verification layout. buildParams returns an empty map
 * unless a token is present and both the verify code and the phone number pass their checks.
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

public class PhoneFindPasswordFragment extends FindPasswordFragment {

	@Override
	protected void setupViews() {
		iconView.setImageResource(R.drawable.icon_phone);
		inputField.setHint(getResources().getString(R.string.hint_phone_number));
		inputField.setInputType(InputType.TYPE_CLASS_PHONE);
		verifyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected Map<String, String> buildParams(String token) {
		Map<String, String> params = new HashMap<String, String>();
		// An empty token shows a toast and returns the empty map.
		if (TextUtils.isEmpty(token)) {
			ToastUtils.show(getActivity(),
					getString(R.string.alert_empty_token), 1);
		} else {
			String phone = inputField.getText().toString().trim();
			String code = confirmField.getText().toString().trim();
			// The code is checked first and && short-circuits, so the phone is only checked if the
			// code passes; the phone itself is not put into the parameters.
			if (AccountManager2.checkVerifyCode(getActivity(), code)
					&& AccountManager2.checkPhone(getActivity(), phone)) {
				params.put("token", token);
				params.put("verify_code", code);
			}
		}
		return params;
	}
}
