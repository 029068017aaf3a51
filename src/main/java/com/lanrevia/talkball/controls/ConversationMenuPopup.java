/*
 * Shows a full-width list popup with delete and mark-as-read entries for one conversation row. The
 * constructor stores the context, the adapter and the row position in package-private fields.
 * ConversationMenuAdapter and ConversationMenuItemClickListener read these fields back through
 * their popup reference, so each popup serves exactly one row.
 */
package com.lanrevia.talkball.controls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.ConversationAdapter;
import com.lanrevia.talkball.utils.ListViewUtils;

public final class ConversationMenuPopup extends PopupWindow {
	/**
	 * These fields are package-private so that the menu adapter and click listener can read them;
	 * position is an index into conversationAdapter.
	 */
	Context context;
	ConversationAdapter conversationAdapter;
	int position;
	
	/**
	 * The order of these entries matters, because the click listener maps index 0 to delete and
	 * index 1 to mark as read.
	 */
	private String[] menuItems = new String[] { "删除", "标记已读" };

	public ConversationMenuPopup(Context context1, ConversationAdapter adapter, int pos) {
		context = context1;
		position = pos;
		conversationAdapter = adapter;
		
		ListView contentView = (ListView) View.inflate(context, R.layout.conversation_menu_dialog_list, null);
        ListViewUtils.setListDivider(contentView);
        contentView.setSelector(R.drawable.common_selector);
        ArrayAdapter<String> menuAdapter = new ConversationMenuAdapter(this, context, menuItems);
        contentView.setAdapter(menuAdapter);
        contentView.setOnItemClickListener(new ConversationMenuItemClickListener(this));

        
		setContentView(contentView);
		
		setFocusable(true);
		setOutsideTouchable(true);
		setWidth(WindowManager.LayoutParams.FILL_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white_1)));
	}
}
