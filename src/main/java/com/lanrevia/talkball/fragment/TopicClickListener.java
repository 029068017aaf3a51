/*
 * Routes clicks on a topic item's views. The speaker icon switches the audio speaker through the
 * application's AV control. The topic cover opens the Talk in the view's tag, as a topic chat or
 * as a chat room depending on its group type.
 */
package com.lanrevia.talkball.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.bean.TalkBase;
import com.lanrevia.talkball.emc.ChatRoomJoiner;
import com.lanrevia.talkball.emc.TopicChatEntry;
import com.lanrevia.talkball.utils.StringUtils;

final class TopicClickListener implements OnClickListener {
	final TopicFragment fragment;

	TopicClickListener(TopicFragment topicFragment) {
		this.fragment = topicFragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_speaker:
			TalkBallApplication.getInstance().getAvControl()
					.getAVAudioControl().changeSpeaker(v, true);
			break;
		case R.id.topic_cover:
			// The cover view's tag must hold a Talk. The emptiness check runs before equals, and
			// other or empty group types do nothing.
			final Talk talk = (Talk) v.getTag();
			// type "2" opens a topic chat, type "1" joins a chat room
			if (!StringUtils.isEmpty(talk.getGroupType()) && talk.getGroupType().equals("2")) {
				new TopicChatEntry(fragment.getActivity()).openTopicChat((Talk) talk);
			} else if (!StringUtils.isEmpty(talk.getGroupType())
					&& talk.getGroupType().equals("1")) {
				new ChatRoomJoiner(fragment.getActivity()).openChatRoom(talk);
			}
			break;
		default:
			break;
		}
	}
}
