/*
 * Keeps a private preferences file of the topics the user has booked, keyed by topic id, and
 * schedules or cancels a wake-up alarm at each topic's start time. addAppointment and
 * removeAppointment first write or delete the preference mark, then set or cancel the alarm.
 * isAppointed only reads the mark. Both alarm methods build the PendingIntent the same way from
 * the numeric topic id, so the one made for cancelling matches the one that was set.
 */
package com.lanrevia.talkball.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanrevia.talkball.bean.TalkBase;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.PreferenceUtils;

public final class AppointmentAlarm {
	private Context context;
	/**
	 * Created lazily on the first add or remove, from the constructor's context rather than the
	 * method argument.
	 */
	private AlarmManager alarmManager;// alarm将由这个发出

	public AppointmentAlarm(Context context) {
		this.context = context;
	}

	private PendingIntent getPendingIntent(Integer topicId) {
		Intent intent = new Intent("appointment_intent_action").putExtra(
				"Appointment_topic", topicId);
		// The topic id is the request code, so each topic gets its own PendingIntent that
		// removeAppointment can rebuild to cancel.
		return PendingIntent.getBroadcast(context, topicId, intent, 0);
	}

	public static boolean isAppointed(Context context, String topicId) {
		SharedPreferences sp = PreferenceUtils.getPreferences(context, "Appointment_topic",
				Context.MODE_PRIVATE);
		// Any stored value counts as booked; addAppointment stores "YES" and removeAppointment
		// deletes the key.
		return sp.getString(topicId, null) != null;
	}

	public final void addAppointment(Context context, TalkBase topic) {
		// 赛事标示存入本地
		SharedPreferences sp = PreferenceUtils.getPreferences(context, "Appointment_topic",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putString(topic.getTopicId(), "YES");
		Log.e("--------------topicID---------", topic.getTopicId());
		e.commit();

		// The id must parse as an int, e.g. "1024" becomes request code 1024; a non-numeric id
		// throws here after the mark has already been committed.
		Integer topicId = Integer.valueOf(topic.getTopicId());
		// Start time such as "2000-01-01 20:00:00" is turned into epoch millis, and RTC_WAKEUP
		// wakes the device at that wall-clock time.
		long alarmTime = DateUtils2.getTimeMillis(topic.getStartTime(), "yyyy-MM-dd HH:mm:ss");

		PendingIntent pi = getPendingIntent(topicId);
		if (pi != null) {
			if (alarmManager == null)
				alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pi);
		}
	}

	public final void removeAppointment(Context context, TalkBase topic) {
		// 赛事标示从本地移除
		SharedPreferences sp = PreferenceUtils.getPreferences(context, "Appointment_topic",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.remove(topic.getTopicId());
		Log.e("--------------topicID---------", topic.getTopicId());
		e.commit();

		PendingIntent pi = getPendingIntent(Integer.parseInt(topic.getTopicId()));
		if (pi != null) {
			if (alarmManager == null)
				alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pi);
		}
	}
}
