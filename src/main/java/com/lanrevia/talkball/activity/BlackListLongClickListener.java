/*
 * Long-pressing a blacklist row opens DialogActivity, which asks whether to move that user out of
 * the blacklist. It passes the row position and the cancel-title flag, and starts the dialog for a
 * result with request code 2.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.R;

final class BlackListLongClickListener implements AdapterView.OnItemLongClickListener {
    final BlackListActivity activity;

    BlackListLongClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent,
                                         View view,
                                         int position,
                                         long id) {

        // The position extra is the only link from the dialog's answer back to the pressed row.
        Intent intent = new Intent(activity, DialogActivity.class)
                .putExtra("msg", activity.getString(R.string.Is_moved_out_of_the_blacklist))
                .putExtra("position", position)
                .putExtra("titleIsCancel", true);
        // Request code 2 identifies this dialog's result when it returns to BlackListActivity.
        activity.startActivityForResult(intent, 2);
        return false;
    }
}
