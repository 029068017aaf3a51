/*
 * Keeps the send and record buttons mutually exclusive based on the input text. Any non-empty text
 * shows send and hides record, and empty text swaps them back. Only onTextChanged acts, and the
 * other two callbacks are empty.
 */
package com.lanrevia.talkball.emc;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
	final ChatManager owner;

	InputTextWatcher(ChatManager owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(s)) {
			owner.recordButton.setVisibility(View.GONE);
			owner.sendButton.setVisibility(View.VISIBLE);
		} else {
			owner.recordButton.setVisibility(View.VISIBLE);
			owner.sendButton.setVisibility(View.GONE);
		}
	}
}
