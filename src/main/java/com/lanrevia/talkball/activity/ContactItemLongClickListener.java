/*
 * Long-pressing a contact opens a dialog activity that asks to confirm deleting it. The answer
 * comes back to the contact screen under request code 2.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.R;

final class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final MyContactActivity activity;
	
	ContactItemLongClickListener(MyContactActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 长按弹出删除好友对话框
        final Intent intent = new Intent(activity, DialogActivity.class)
                                    .putExtra("msg", activity.getString(R.string.delete_contact_message))
                                    .putExtra("position", position - 3)
                                    .putExtra("titleIsCancel", true);
        activity.startActivityForResult(intent, 2);
        // Returning true consumes the long press, so Android does not also deliver an ordinary
        // item click for it.
        return true;
    }
}
