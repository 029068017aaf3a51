// Stand-in for the EaseMob SDK's EMNotifier: the new-message alert, a notification sound and/or a
// short vibration as the chat options set them (both off unless notifying by sound and vibrate).
package com.easemob.chat;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

public class EMNotifier {

	private static EMNotifier instance;

	private final Context context;

	private EMNotifier(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized EMNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new EMNotifier(context);
		}
		return instance;
	}

	public void notifyOnNewMsg() {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		if (!options.notifyBySoundAndVibrate) {
			return;
		}
		if (options.noticeBySound) {
			Ringtone ringtone = RingtoneManager.getRingtone(context,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		}
		if (options.noticedByVibrate) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
		}
	}
}
