/*
 * Email variant of password recovery. setupViews turns the shared input into an email field and
 * hides the verification row. buildParams supplies an "email" key, which makes the base onClick
 * call resetPassword directly.
 */
package com.lanrevia.talkball.fragment;

import android.text.InputType;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.base.PageAnalytics;

import java.util.HashMap;
import java.util.Map;

@PageAnalytics(label = "邮件找回密码")
public class EmailFindPasswordFragment extends FindPasswordFragment {

    @Override
    protected void setupViews() {
        iconView.setImageResource(R.drawable.i16);
        inputField.setHint(getResources().getString(R.string.label_email));
        inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        verifyLayout.setVisibility(View.GONE);
    }

    @Override
    protected Map<String, String> buildParams(String token) {
        Map<String, String> params = new HashMap<String, String>();
        String email = inputField.getText().toString().trim();
        // An invalid address yields an empty map, and the base onClick then sends nothing.
        if (AccountManager2.validateEmail(getActivity(), email)) {
            params.put("email", email);
        }
        return params;
    }
}
