package com.lanrevia.talkball.bean;

/**
 * Fields start empty: strings and status null, time and count 0, until their setters run.
 */
public final class Invitation {

	private String sender, receiver, id, message, title;
	private String note;
	private long time;
	private int count;

	/**
	 * One of the InviteStatus values, or null when never set.
	 */
	private InviteStatus status;

	public final String getId() {
		return id;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setStatus(InviteStatus status) {
		this.status = status;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getReceiver() {
		return receiver;
	}

	public final void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public final String getMessage() {
		return message;
	}

	public final long getTime() {
		return time;
	}

	public final String getSender() {
		return sender;
	}

	public final void setSender(String sender) {
		this.sender = sender;
	}

	public final InviteStatus getStatus() {
		return status;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getCount() {
		return count;
	}
}
