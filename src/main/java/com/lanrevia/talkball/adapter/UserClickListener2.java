/*
 * Handles avatar taps in UserAdapter rows and routes them to DialogActivity. It shows a message
 * when the tapped user is the signed-in account or already a contact, and otherwise starts an
 * add-friend dialog for a result. The row position read from the view tag links the tap back to
 * the adapter's item and goes along in that intent.
 */
package com.lanrevia.talkball.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.DialogActivity;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;

final class UserClickListener2 implements View.OnClickListener {
    final UserAdapter adapter;

    UserClickListener2(UserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.avatar:
            // The tag was rewritten on each bind, so it names the row the avatar currently shows,
            // even after recycling.
            Integer position = Integer.valueOf(view.getTag().toString());
            String username = null;
            // Any failure, such as a position past the end of the current list, leaves username
            // null, and the tap then does nothing.
            try {
                username = adapter.getItem(position).getUsername();
            } catch (Exception ex) {
            }

            if (!TextUtils.isEmpty(username)) {
            
                User account = TalkBallApplication.getInstance().getAccount();
                // The account check runs before the contact lookup, so tapping your own avatar
                // never reaches the local store.
                if (account.getUsername().equals(username)) {
                    // 不能添加自己
                    Intent intent = new Intent(adapter.getContext(), DialogActivity.class);
                    adapter.getContext().startActivity(
                            intent.putExtra("msg", adapter.getContext().getText(R.string.can_not_add_myself)));
                } else if (!TextUtils.isEmpty(UserDao.getInstance(adapter.getContext()).findUsername(username))) {
                    // 已经在你的好友列表中
                    Intent intent = new Intent(adapter.getContext(), DialogActivity.class);
                    adapter.getContext().startActivity(
                            intent.putExtra("msg", adapter.getContext().getText(R.string.user_already_in_contactlist)));
                } else {
                    // Only this path expects a reply. It starts with request code 1 and the row
                    // position as an extra, so the result can be matched to the tapped user. The
                    // cast requires the adapter to be built with an Activity context.
                    Intent intent = new Intent(adapter.getContext(), DialogActivity.class).putExtra("position",
                            position).putExtra("titleIsCancel", true).putExtra("editTextShow", true).putExtra("msg",
                            adapter.getContext().getText(R.string.add_friend));
                    ((Activity) adapter.getContext()).startActivityForResult(intent, 1);
                }
            }
            break;

        default:
            break;
        }

    }
}
