/*
 * Caches the avatar and name views of one UserAdapter row; getView assigns them and keeps the
 * holder in the row's tag.
 */
package com.lanrevia.talkball.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserItemHolder {
    final UserAdapter adapter;
    ImageView avatar;
    TextView nameView;

    UserItemHolder(UserAdapter adapter) {
        this.adapter = adapter;
    }
}
