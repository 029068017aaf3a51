/*
 * Shows the signed-in user's chat conversations in a list, or a hint view when there is no token
 * or no conversation. Views are built and listeners bound once the activity exists. refreshView
 * then reloads the adapter on every resume or un-hide, and the hidden flag keeps a hidden fragment
 * from reloading. Tapping a row opens ChatActivity with the conversation's user name and a numeric
 * chat type. A long press opens a one-button dialog that deletes that conversation and refreshes
 * the list.
 */
package com.lanrevia.talkball.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.ChatActivity;
import com.lanrevia.talkball.adapter.ConversationAdapter;
import com.lanrevia.talkball.base.BaseFragment;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;

@PageAnalytics(label = "消息")
public class MessageFragment extends BaseFragment implements OnItemClickListener, OnItemLongClickListener {

    private ListView listView;
    private View emptyView;
    ConversationAdapter adapter;
    /**
     * Last value passed to onHiddenChanged; it starts false, so the first onResume refreshes.
     */
    private boolean hidden;
    public String userNameKey = "chat_user_name";

    /**
     * Uses getView(), so it can only run after the view exists, which is why onActivityCreated
     * calls it. The final refreshView makes the first display match the current login state.
     */
    private void initViews() {
        listView = (ListView) getView().findViewById(R.id.listView);
        emptyView = getView().findViewById(R.id.layout_empty_view);
        adapter = new ConversationAdapter(getActivity());
        listView.setAdapter(adapter);
        refreshView();
    }

    /**
     * The null guard means listeners are simply not bound if initViews has not set the list.
     */
    private void bindListeners() {
        if (listView != null) {
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        }
    }

    public void refreshView() {
        // An empty or null token counts as logged out: the list is hidden and the login hint is
        // shown, and no conversations are loaded.
        if (TextUtils.isEmpty(TalkBallApplication.getInstance().getToken())) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // The cast requires the layout's empty view to be a TextView, otherwise it throws
            // ClassCastException.
            TextView emptyHint = (TextView) emptyView;
            emptyHint.setText(getActivity().getResources().getString(R.string.msg_hint_login_to_see));
        } else if (adapter != null) {
            adapter.loadConversations();
            // The count is read after loadConversations, so it reflects the reloaded data; zero
            // shows the empty hint instead of the list.
            if (adapter.getCount() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                TextView emptyHint = (TextView) emptyView;
                emptyHint.setText(getActivity().getResources().getString(R.string.msg_empty_hint));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that onResume can skip the refresh while the fragment is hidden.
        this.hidden = hidden;
        if (!hidden) {
            refreshView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item leaves the tap without effect.
        EMConversation item = adapter.getItem(position);
        if (item != null) {
            String hxUserName = item.getUserName();
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("user_name", hxUserName);
            // The chat type is 2 for a group chat and 3 for a chat room; any other conversation
            // type, such as a one-to-one chat, gets 1.
            if (item.getType() == EMConversation.EMConversationType.GroupChat) {
                intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, 2);
            } else if (item.getType() == EMConversation.EMConversationType.ChatRoom) {
                intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, 3);
            } else {
                intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, 1);
            }
            getActivity().startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // A new dialog is built on each long press; position is final so the click listener can
        // read it later.
        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog_style);
        View contentView = View.inflate(getActivity(), R.layout.dialog_common_one_button, null);
        dialog.setContentView(contentView);

        TextView button = (TextView) contentView.findViewById(R.id.delDialog);
        button.setText(getResources().getString(R.string.msg_label_delete));
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is looked up at click time by the position captured at the long press.
                EMConversation tobeDeleteCons = adapter.getItem(position);
                // 删除此会话
                EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), false);
                // The adapter is reloaded, reattached and notified. refreshView then reloads once
                // more and switches to the empty hint if, for example, the last remaining
                // conversation was the one deleted.
                adapter.loadConversations();
                listView.setAdapter(adapter);
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                refreshView();
                dialog.dismiss();
            }
        });

        // The window is sized after show(): full display width, with height wrapping the content.
        dialog.show();
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        dialog.getWindow().setLayout(outSize.x, LayoutParams.WRAP_CONTENT);
        LayoutParams lp = dialog.getWindow().getAttributes();
        // Dims the screen behind the dialog to 40 percent.
        lp.dimAmount = 0.4f;
        dialog.getWindow().setAttributes(lp);
        // Returning true consumes the long press, so onItemClick is not also fired for it.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same refresh as onHiddenChanged, done only when the fragment is visible.
        if (!hidden) {
            refreshView();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
