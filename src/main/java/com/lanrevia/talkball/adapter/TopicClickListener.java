/*
 * Handles taps on a topic card's avatars, cover and status button, reading the topic from the
 * tapped view's tag. Without a stored password it opens the login screen instead. Avatars open
 * that participant's user page; before the start time the status button toggles a reservation; the
 * cover, and the status button once the topic has started, go on to open the topic chat.
 */
package com.lanrevia.talkball.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.LoginActivity;
import com.lanrevia.talkball.activity.UserActivity;
import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.service.AppointmentAlarm;
import com.lanrevia.talkball.utils.DateUtils2;

final class TopicClickListener implements View.OnClickListener {

    final TopicViewHolder holder;


    TopicClickListener(TopicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Talk topic = (Talk) v.getTag();
        String password = TalkBallApplication.getInstance().getPassword();
        // The owner's context is cast to Activity here, so the list must be built with an activity
        // context; request code 1 identifies the login request.
        if (TextUtils.isEmpty(password)) {
            ((Activity) holder.owner.context).startActivityForResult(new Intent(holder.owner.context,
                            LoginActivity.class),
                    1);
            return;
        }

        switch (v.getId()) {
            case R.id.cardRightAvatar: {
                // The right avatar belongs to the second participant, which only double cards
                // have.
                String username = ((Album) topic.getParticipants().get(1)).getUsername();
                Intent intent = new Intent(holder.owner.context, UserActivity.class);
                intent.putExtra("hx_username", username);
                holder.owner.context.startActivity(intent);
                return;
            }
            case R.id.cardLeftAvatar: {
                String username = ((Album) topic.getParticipants().get(0)).getUsername();
                Intent intent = new Intent(holder.owner.context, UserActivity.class);
                intent.putExtra("hx_username", username);
                holder.owner.context.startActivity(intent);
                return;
            }
            case R.id.cardCover:
                break;

            case R.id.cardStatusButton:
                // Created lazily and shared through the owner with TopicViewHolder.
                if (holder.owner.followService == null) {
                    holder.owner.followService = new AppointmentAlarm(holder.owner.context);
                }

                boolean isAppointed = AppointmentAlarm.isAppointed(holder.owner.context,
                        topic.getTopicId());
                long startAt = DateUtils2.getTimeMillis(topic.getStartTime(),
                        "yyyy-MM-dd HH:mm:ss");

                // Before the start time a tap flips the reservation: an existing one sends "0" to
                // cancel, otherwise "1" reserves, and no chat is opened.
                if (System.currentTimeMillis() < startAt) {
                    if (isAppointed) {
                        holder.reserveTopic(password, topic, "0");
                        return;
                    }

                    holder.reserveTopic(password, topic, "1");
                    return;
                }

                // Once the topic has started, the button is refreshed and the tap falls through to
                // opening the chat, which only happens while the owner's autoRefresh is on.
                holder.updateStatusButton(topic);
                break;
            default:
                return;
        }

        holder.openChat(topic, holder.owner.autoRefresh);
    }
}
