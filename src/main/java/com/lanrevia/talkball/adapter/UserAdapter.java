/*
 * Lists users by nickname and picture, caching views in UserItemHolder through the row tag. Avatar
 * taps all go to one shared UserClickListener2, which finds the user again from the position
 * stored on the avatar's tag.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ImageUtils;

public final class UserAdapter extends ArrayAdapter<User> {

    public UserAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserItemHolder holder = null;
        if (convertView == null) {
            holder = new UserItemHolder(this);
            convertView = View.inflate(holder.adapter.getContext(), R.layout.listitem_user_small, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (UserItemHolder) convertView.getTag();
        }

        User user = getItem(position);
        // A null item leaves a recycled row showing its previous user, with the previous position
        // still in the avatar tag.
        if (user != null) {
            holder.nameView.setText(user.getNick());
            ImageUtils.displayImage2(user.getSign(), holder.avatar, R.drawable.default_avatar, false);
            // 点击头像加为好友: tag 为行号
            holder.avatar.setTag(position);
            holder.avatar.setOnClickListener(clickListener);
        }

        return convertView;
    }

    /**
     * A single listener serves every row; it gets the tapped row from the avatar tag instead of
     * holding any per-row state.
     */
    private View.OnClickListener clickListener = new UserClickListener2(this);
}
