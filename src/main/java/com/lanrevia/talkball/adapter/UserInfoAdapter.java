/*
 * Lists another user's profile: each entry of profileLabels is one row, and empty entries become
 * blank spacer rows. getView creates a UserInfoHolder for new views, keeps it in the tag and
 * rebinds it with the user given to the constructor.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.bean.User;

/**
 * 用户详情列表
 */
public final class UserInfoAdapter extends ArrayAdapter<String> {

    static String[] 		profileLabels = { "", "生日", "学历", "月收入", "", "足迹",
            "关注的比赛" };

    private final int 		birthdayIndex = 1;
    private final int 		educationIndex = 2;
    private final int 		incomeIndex = 3;

    User user;

    public UserInfoAdapter(Context context, User userData) {
        super(context, 0, profileLabels);
        user = userData;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the last two rows, positions 5 and 6, can be tapped, and the holder shows an arrow
        // on just these.
        if (position == 5 || position == 6) {
            return true;
        }

        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Empty labels, at positions 0 and 4, are spacers.
        return TextUtils.isEmpty((String) getItem(position)) ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            UserInfoHolder holder = new UserInfoHolder(this);
            convertView = holder.createView(position);
            holder.bindView(position);

            convertView.setTag(holder);
        } else {
            UserInfoHolder holder = (UserInfoHolder) convertView.getTag();
            holder.bindView(position);
        }

        return convertView;
    }
}
