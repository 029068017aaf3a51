/*
 * Builds and fills one row of the topic list, a date header or a topic card, chosen by the topic's
 * type. createView inflates the matching layout and keeps its child views; bindData fills them and
 * wires the avatars, cover and status button to a shared TopicClickListener, which calls back into
 * openChat, reserveTopic and updateStatusButton. The owner adapter supplies the context and items
 * and holds the lazily created chat entry and appointment service.
 */
package com.lanrevia.talkball.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.bean.TalkBase;
import com.lanrevia.talkball.emc.TopicChatEntry;
import com.lanrevia.talkball.service.AppointmentAlarm;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ImageUtils;

final class 		TopicViewHolder {

    final TopicListAdapter owner;
    TextView 			headerView;
    TextView 			subtitleView;
    ImageView 			leftAvatarView;
    TextView 			titleView;
    ImageView 			rightAvatarView;
    TextView 			timeView;
    TextView 			extraView;
    TextView 			leftNameView;
    ImageView 			coverView;
    TextView 			statusButton;
    TextView 			rightNameView;
    /**
     * Row type as text: "1" is set when a card is created and "0" when a header is bound, and the
     * adapter compares it before reusing a view.
     */
    String 				viewType;

    View.OnClickListener clickListener;


    TopicViewHolder(TopicListAdapter owner) {
        this.owner = owner;
        clickListener = new TopicClickListener(this);
    }

    View createView(int position) {
        View view = null;
        TalkBase topic = (TalkBase) owner.items.get(position);

        // Types other than 0 and 1 get no view, and null is returned.
        switch (topic.getType()) {
            case 0:
                view = View.inflate(owner.context, R.layout.topic_list_header, null);
                headerView = (TextView) view.findViewById(R.id.topicHeaderTitle);
                subtitleView = (TextView) view.findViewById(R.id.topicHeaderSubtitle);
                break;
            case 1:
                viewType = "1";

                // a single card has no second participant
                if (topic.isSingle()) {
                    view = View.inflate(owner.context, R.layout.topic_card_single, null);
                } else {
                    view = View.inflate(owner.context, R.layout.topic_card_double, null);
                    // These fields stay null on single cards, so bindData touches them only when
                    // there are two participants.
                    rightNameView = (TextView) view.findViewById(R.id.cardRightName);
                    rightAvatarView = (ImageView) view.findViewById(R.id.cardRightAvatar);
                }

                titleView = (TextView) view.findViewById(R.id.cardTitle);
                coverView = (ImageView) view.findViewById(R.id.cardCover);
                timeView = (TextView) view.findViewById(R.id.cardTime);
                extraView = (TextView) view.findViewById(R.id.cardExtra);
                leftNameView = (TextView) view.findViewById(R.id.cardLeftName);
                leftAvatarView = (ImageView) view.findViewById(R.id.cardLeftAvatar);
                statusButton = (TextView) view.findViewById(R.id.cardStatusButton);
                break;
            default:
                break;
        }

        return view;
    }

    void openChat(Talk topic, boolean enabled) {
        if (enabled) {
            // The chat entry is created once and shared by all rows through the owner.
            if (owner.chatManager == null) {
                owner.chatManager = new TopicChatEntry(owner.context);
            }

            owner.chatManager.joinTopicRoom(topic);
        }
    }

    /**
     * @param action "0" cancels the reservation, "1" makes it
     */
    void reserveTopic(String password, TalkBase topic, String action) {
        if (owner.followService == null) {
            owner.followService = new AppointmentAlarm(owner.context);
        }

        // action must be a decimal string or parseInt throws; values other than 0 and 1 change
        // nothing locally but are still sent.
        switch (Integer.parseInt(action)) {
            case 0:
                owner.followService.removeAppointment(owner.context, topic);
                break;
            case 1:
                owner.followService.addAppointment(owner.context, topic);
                break;
            default:
                break;
        }

        // The button is refreshed from the local reservation before the request is sent, so it
        // changes without waiting for the server.
        updateStatusButton(topic);

        // The password, topic id and action all go into the signed URL; ReserveTopicHandler
        // ignores the reply.
        String reserveUrl = HttpUtils.buildSignedUrl(
                "http://api.sportchat.example/app/information/reservetopic",
                password, topic.getTopicId(), action);
        HttpUtils.getClient().post(reserveUrl,
                new ReserveTopicHandler(this, owner.context));
    }

    final void updateStatusButton(TalkBase topic) {
        if (owner.followService == null) {
            owner.followService = new AppointmentAlarm(owner.context);
        }

        boolean isAppointed = AppointmentAlarm.isAppointed(owner.context,
                topic.getTopicId());
        long startAt = DateUtils2.getTimeMillis(topic.getStartTime(),
                "yyyy-MM-dd HH:mm:ss");
        long endAt = DateUtils2.getTimeMillis(topic.getEndTime(),
                "yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();

        // Three states from the current time: before the start, reserve or reserved; from start to
        // end inclusive, ongoing; afterwards, ended. With a start of 19:30, an end of 21:00 and
        // now 20:00, the button shows ongoing.
        if (now < startAt) {
            if (isAppointed) {
                statusButton.setText(owner.context
                        .getText(R.string.topic_appointed));
            } else {
                statusButton.setText(owner.context
                        .getText(R.string.topic_appoint));
            }

            statusButton.setTextColor(Color.parseColor("#F8B62D"));
            statusButton.setBackgroundResource(R.drawable.button_setting);
        } else if (now >= startAt && now <= endAt) {
            statusButton
                    .setText(owner.context.getText(R.string.topic_ongoing));
            statusButton.setTextColor(Color.parseColor("#7CF2D1"));
            statusButton.setBackgroundResource(R.drawable.button_activated);
        } else {
            statusButton.setText(owner.context.getText(R.string.topic_ended));
            statusButton.setTextColor(Color.parseColor("#B2FFFFFF"));
            statusButton.setBackgroundResource(R.drawable.button_archived);
        }
    }

    void bindData(int position) {
        TalkBase topic = (TalkBase) owner.items.get(position);

        switch (topic.getType()) {
            case 0:
                headerView.setText(topic.getTitle());
                subtitleView.setText(topic.getSubtitle());
                viewType = "0";
                break;
            case 1: {
                // The right side is filled only when there are exactly two participants.
                if (topic.getParticipants().size() == 2) {
                    Album second = (Album) topic.getParticipants().get(1);
                    rightNameView.setText(second.getName());
                    ImageUtils.displayImage2(second.getAvatarUrl(), rightAvatarView,
                            R.drawable.card_avatar_default, false);
                    rightAvatarView.setTag(topic);
                    rightAvatarView.setOnClickListener(clickListener);
                }

                ImageUtils.displayImage2(topic.getCoverUrl(), coverView,
                        R.drawable.card_image_default, false);
                titleView.setText(topic.getTopicName());
                // The first participant is always read, so every card needs at least one.
                ImageUtils.displayImage2(((Album) topic.getParticipants().get(0)).getAvatarUrl(),
                        leftAvatarView, R.drawable.card_image_default, false);
                leftAvatarView.setTag(topic);
                leftAvatarView.setOnClickListener(clickListener);
                leftNameView.setText(((Album) topic.getParticipants().get(0)).getName());

                long startAt = DateUtils2.getTimeMillis(topic.getStartTime(),
                        "yyyy-MM-dd HH:mm:ss");
                long endAt = DateUtils2.getTimeMillis(topic.getEndTime(),
                        "yyyy-MM-dd HH:mm:ss");
                long now = System.currentTimeMillis();

                // Extra info is shown while the topic is running and the info is non-empty,
                // prefixed with the topic_info_prefix string; outside that time extraView keeps
                // its current visibility.
                if (now >= startAt && now <= endAt) {
                    if (topic.getExtraInfo() != null && !topic.getExtraInfo().equals("")) {
                        extraView.setVisibility(View.VISIBLE);
                        extraView.setText(owner.context.getText(R.string.topic_info_prefix)
                                + topic.getExtraInfo());
                    } else {
                        extraView.setVisibility(View.GONE);
                    }
                }

                // shows the "HH:mm-HH:mm" part of start and end time
                String start = topic.getStartTime();
                String end = topic.getEndTime();
                // Each substring starts at the space and takes six characters, so "yyyy-MM-dd
                // 19:30:00" yields " 19:30" with the space kept, and the range reads " 19:30-
                // 21:00".
                int startSpace = start.indexOf(" ");
                int endSpace = end.indexOf(" ");
                String timeRange = new StringBuilder(String.valueOf(start.substring(startSpace, startSpace + 6)))
                        .append("-").append(end.substring(endSpace, endSpace + 6)).toString();

                if (!timeRange.equals("") && !end.equals("")) {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(timeRange);
                } else {
                    timeView.setVisibility(View.GONE);
                }

                // The status button and cover carry the topic as their tag, so the listener knows
                // which topic was tapped.
                updateStatusButton(topic);
                statusButton.setTag(topic);
                statusButton.setOnClickListener(clickListener);
                coverView.setTag(topic);
                coverView.setOnClickListener(clickListener);
                break;
            }
            default:
                break;
        }
    }

}
