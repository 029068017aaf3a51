/*
 * Keeps match reservations for group or chat room ids in three places that must stay in step: the
 * "Appointment_timer_message" preferences (id mapped to match time), an RTC_WAKEUP alarm that
 * broadcasts "appointment_intent_action" at the match time, and the server, told through
 * postReservation with state 1 or 0. scheduleAppointment and cancelAppointment update all three in
 * that order, while hasAppointment reads only the preferences.
 */
package com.lanrevia.talkball.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.PreferenceUtils;
import com.lanrevia.talkball.utils.StringUtils;

public final class AppointmentDao {
	
	/**
	 * Fetched from the system on the first schedule or cancel and reused afterwards.
	 */
	private AlarmManager alarmManager;
	private Context context;
	public AppointmentDao(Context context){
		this.context = context;
	}
	/**
	 * 构建pendingIntent
	 * @param groupId 群组或聊天室id
	 * @return 
	 */
	private PendingIntent buildAlarmIntent(Integer groupId){
		PendingIntent pendingIntent = null;
		Intent in = new Intent("appointment_intent_action").putExtra(
				"group_id", groupId);
		// The group id is the request code, so each group gets its own PendingIntent; cancel
		// rebuilds one with the same action and code, which AlarmManager matches to the alarm set
		// earlier.
		pendingIntent = PendingIntent.getBroadcast(context, groupId, in, 0);
		return pendingIntent;
	}
	// 向服务器提交预约状态
	private void postReservation(String groupId, int state){
		// The signed URL carries the stored password, the id and the state; the local preference
		// and alarm are already changed whatever the server answers.
		final String reservation = HttpUtils.buildSignedUrl("http://api.server.example/app/information/reservematch",
				TalkBallApplication.getInstance().getPassword(), groupId, String.valueOf(state));
		HttpUtils.getClient().post(reservation, new EmptyResponseHandler(this, context));
	}
    /**
     * 取消预约
     * @param groupId 群聊或者聊天室id
     */
	public final void cancelAppointment(String groupId){
		int groupIdInt = StringUtils.parseIntSafe(groupId);
		// An id that parses to 0 is rejected before any preference, alarm or server change.
		if(groupIdInt == 0){
			Log.e("AppointmentDao", "群组id有问题");
			return;
		}
		// 移除预约列表
		SharedPreferences.Editor editor = PreferenceUtils.getPreferences(
				context, "Appointment_timer_message",
				0).edit();
		editor.remove(groupId);
		editor.commit();
		// 取消预约。
		PendingIntent pendingIntent = buildAlarmIntent(groupIdInt);
		if (pendingIntent != null) {
			if (alarmManager == null)
				// 提供对系统闹钟(alarm clock)的访问。
				alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		}
		postReservation(groupId, 0);
	}
	/**
	 * 安排预约
	 * @param matchTime 格式为 yyyy-MM-dd HH:mm:ss
	 * @param groupId 群聊或聊天室id
	 */
	public final void scheduleAppointment(String groupId, String matchTime){
		long timeMillis = DateUtils2.getTimeMillis(matchTime, "yyyy-MM-dd HH:mm:ss");
		int groupIds = StringUtils.parseIntSafe(groupId);
		// 合法检测
		if (timeMillis == -1 || groupIds == 0) {
			Log.e("AppointmentDao", "比赛时间或者群组id有问题");
			return;
		}
		// 将预约记录写入SharedPreferences
		SharedPreferences.Editor edit = PreferenceUtils.getPreferences(
				context, "Appointment_timer_message",
				0).edit();
		// Writing the same id again overwrites the earlier entry, and the alarm set below replaces
		// the earlier one because its PendingIntent matches.
		edit.putString(groupId, matchTime);
		edit.commit();

        // 定义alarm意图
		PendingIntent pendingIntent = buildAlarmIntent(groupIds);
		if (pendingIntent != null) {
			if (alarmManager == null)
				// 提供对系统闹钟(alarm clock)的访问。
				alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis,
					pendingIntent);
		}
		postReservation(groupId, 1);
	}
	/**
	 * 查看是否存在预约
	 * @param groupId 群组或者聊天室
	 * @return true为已经存在预约
	 */
	public final boolean hasAppointment(String groupId){
		return PreferenceUtils.getPreferences(context,
				"Appointment_timer_message", 0).getString(
				groupId, null) != null;
	
	}
}
