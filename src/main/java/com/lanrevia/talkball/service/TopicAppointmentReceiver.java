/*
 * Reacts to "appointment_intent_action" broadcasts that carry an "Appointment_topic" id. It posts
 * a vibrating, auto-cancelling notification that opens MainFragmentActivity, then removes the id
 * from the "Appointment_topic" preferences. Unlike AppointmentReceiver, it sends no refresh
 * broadcast.
 */
package com.lanrevia.talkball.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.MainFragmentActivity;
import com.lanrevia.talkball.utils.PreferenceUtils;

public class TopicAppointmentReceiver extends BroadcastReceiver {

	private static PendingIntent pendingIntent;
	private Notification notification;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& "appointment_intent_action".equals(intent
						.getAction())) {
			int topic = intent.getIntExtra("Appointment_topic", 0);
			// A missing or zero topic id ends here; intents built by AppointmentDao carry only
			// group_id, so they stop at this check.
			if(topic == 0)
				return;
			String topicStr = String.valueOf(topic);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if(notification == null){
				notification = new Notification();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
				long[] vibrate = { 0, 100, 200, 300 };
				notification.vibrate = vibrate;
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = "你预约的聊天已经开始！";
			}
			notification.when = System.currentTimeMillis();
			intent.setClass(context, MainFragmentActivity.class);
			// The topic id is the request code and the notification id, so a repeat for the same
			// topic replaces its notification with updated extras.
			pendingIntent = PendingIntent.getActivity(context, topic, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, "聊天室id:"+topicStr, "聊天室已经开启，请点击进入！",
					pendingIntent);
			manager.notify(topic, notification);
			// 移除已经开始的聊天室。
			SharedPreferences.Editor editor = PreferenceUtils.getPreferences(context,
					"Appointment_topic", 0).edit();
			editor.remove(topicStr);
			editor.commit();

		}
	}
}
