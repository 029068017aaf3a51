/*
 * Shows a fixed menu of ways to add a friend, built from the string array R.array.arr_add_friend.
 * The rows are shown through IconMenuAdapter in the shared share-screen layout. Row taps go to
 * ShareItemClickListener, and the title bar's close control uses CloseClickListener.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.IconMenuAdapter;
import com.lanrevia.talkball.utils.AssetUtils;
import com.lanrevia.talkball.utils.ListViewUtils;

public class AddFriendActivity extends BaseActivity {
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        activity = this;
        // A title resource of 0 is passed, and the visible title is set as text on the next line
        // instead.
        TitleBarHelper.initTitleBar(new CloseClickListener(this), 0, R.drawable.ic_ab_back, -1);
        TitleBarHelper.setTitleText(getString(R.string.title_addfriend));
        // Rows appear in the order of R.array.arr_add_friend, and the click listener receives
        // positions in that order.
        String shareItemNames[] = AssetUtils.getStringArray2(this, R.array.arr_add_friend);
        ListView listView = (ListView) findViewById(android.R.id.list);
        // The same array that supplies the labels sets the row count and order, so adding an entry
        // to the array adds a row and shifts the positions the listener sees.
        listView.setAdapter(new IconMenuAdapter(this, shareItemNames));
        ListViewUtils.setListDivider(listView);
        listView.setOnItemClickListener(new ShareItemClickListener(this));
    }
}
