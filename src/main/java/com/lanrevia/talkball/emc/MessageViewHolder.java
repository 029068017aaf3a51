package com.lanrevia.talkball.emc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;

/**
 * Views of one chat row. spareImageR is the voice icon, spareImageT the unread dot of a received
 * voice message, statusView the resend icon of a failed one.
 */
public final class MessageViewHolder {
	TextView timeView;
	ImageView avatarView;
	TextView nickView;
	TextView contentView;
	ImageView spareImageR;
	ImageView spareImageT;
	ImageView statusView;

	MessageViewHolder(View row) {
		timeView = (TextView) row.findViewById(R.id.chat_row_time);
		avatarView = (ImageView) row.findViewById(R.id.chat_row_avatar);
		nickView = (TextView) row.findViewById(R.id.chat_row_nick);
		contentView = (TextView) row.findViewById(R.id.chat_row_content);
		spareImageR = (ImageView) row.findViewById(R.id.chat_row_voice);
		spareImageT = (ImageView) row.findViewById(R.id.chat_row_unread);
		statusView = (ImageView) row.findViewById(R.id.chat_row_status);
	}
}
