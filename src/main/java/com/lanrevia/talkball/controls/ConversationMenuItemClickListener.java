/*
 * Handles taps on the conversation menu: index 0 deletes the conversation and index 1 marks it
 * read. Both actions apply to the adapter item at popup.position, not to the tapped menu row, and
 * the popup is dismissed after any tap.
 */
package com.lanrevia.talkball.controls;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lanrevia.talkball.adapter.ConversationAdapter;
import com.lanrevia.talkball.emc.chat.NewFriendsDao;

final class ConversationMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ConversationMenuPopup popup;
	
	ConversationMenuItemClickListener(ConversationMenuPopup popup) {
		this.popup = popup;
	}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
        // The conversation comes from the position captured when the popup was created; index only
        // chooses the action.
        EMConversation conversationData = (EMConversation) popup.conversationAdapter.getItem(popup.position);
        
        switch (index) {
            case 0:
                ConversationAdapter adapter = popup.conversationAdapter;
                boolean isClearSuccessful;
                if (conversationData != null) {
                    isClearSuccessful = EMChatManager.getInstance()
                            .deleteConversation(conversationData.getUserName(), conversationData.isGroup());
                    // Rows whose hx_username matches the conversation's user name are deleted
                    // whether or not the chat manager's deletion succeeded.
                    NewFriendsDao.getInstance(adapter.getContext()).deleteWhere("hx_username", conversationData.getUserName());
                } else {
                    isClearSuccessful = false;
                }
                // The list row is removed only when the chat manager reports success, so on
                // failure or a null conversation the row stays.
                if (isClearSuccessful) {
                    popup.conversationAdapter.removeAt(popup.position);
                    popup.conversationAdapter.notifyDataSetChanged();
                }
                
                break;
                
            case 1:
                // The unread count is reset and then the adapter is notified, so the row redraws
                // with the new count.
                conversationData.resetUnreadMsgCount();
                popup.conversationAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
        
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
