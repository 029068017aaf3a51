/*
 * Email variant of registration. setupViews turns the phone input into an email field and hides
 * the container layout. buildParams builds the request from the email and password fields.
 */
package com.lanrevia.talkball.fragment;

import android.text.InputType;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.base.PageAnalytics;

import java.util.HashMap;
import java.util.Map;

@PageAnalytics(label = "邮箱注册")
public class EmailRegisterFragment extends RegisterFragment {
    @Override
    protected void setupViews() {
        logoView.setImageResource(R.drawable.i16);
        phoneEdit.setHint(getResources().getString(R.string.label_email));
        phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        containerLayout.setVisibility(View.GONE);
    }

    @Override
    protected Map<String, String> buildParams(String token) {
        Map<String, String> params = new HashMap<String, String>();
        String email = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Both fields go in only when the email passes validateEmail and the password passes
        // checkPassword; the password is checked only after the email passes. Otherwise the map
        // comes back empty.
        if (AccountManager2.validateEmail(getActivity(), email)) {
            if (AccountManager2.checkPassword(getActivity(), password)) {
                params.put("email", email);
                params.put("password", password);
            }
        }
        return params;
    }
}
