/*
 * Watches the contact search box. Each text change starts filtering the contact adapter, and the
 * clear button is shown only while the box holds text.
 */
package com.lanrevia.talkball.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

//联系人搜索监听
final class ContactSearchWatcher implements TextWatcher
{
	final MyContactActivity activity;
	
	ContactSearchWatcher(MyContactActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void afterTextChanged(Editable text) {}

    @Override
    public final void beforeTextChanged(CharSequence str, int int1, int int2, int int3) {}

    @Override
    public final void onTextChanged(CharSequence str, int arg1, int arg7, int arg3) {

       // Filtering runs asynchronously, so the empty view is updated later by a fresh
       // ContactFilterListener, after this method has already returned.
       activity.contactAdapter.getFilter().filter(str, new ContactFilterListener(this));

        if (str.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
