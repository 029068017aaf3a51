// Stand-in for the EaseMob SDK's EMChatOptions: the chat settings EaseMobManager sets. EMNotifier
// reads the sound and vibrate ones; acceptInvitationAlways accepts contact invitations on arrival.
// The replacement always keeps a contact list, plays nothing itself and shows no notifications,
// so the roster, speaker and background-notification settings change nothing.
package com.easemob.chat;

public class EMChatOptions {

	boolean acceptInvitationAlways, notifyBySoundAndVibrate, noticeBySound, noticedByVibrate;

	public void setUseRoster(boolean useRoster) {
	}

	public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
		this.acceptInvitationAlways = acceptInvitationAlways;
	}

	public void setNotifyBySoundAndVibrate(boolean notifyBySoundAndVibrate) {
		this.notifyBySoundAndVibrate = notifyBySoundAndVibrate;
	}

	public void setNoticeBySound(boolean noticeBySound) {
		this.noticeBySound = noticeBySound;
	}

	public void setNoticedByVibrate(boolean noticedByVibrate) {
		this.noticedByVibrate = noticedByVibrate;
	}

	public void setUseSpeaker(boolean useSpeaker) {
	}

	public void setShowNotificationInBackgroud(boolean show) {
	}
}
