/*
 * Values for an Invitation's status, stored through Invitation.setStatus.
 */
package com.lanrevia.talkball.bean;

public enum InviteStatus {
	BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED
}
