/*
 * Base holder for list items such as topics: title, content, summary, image, tag, code, url,
 * category, remark, address, type, pinned and deleted flags, an Album list, and topic id with
 * start and end times. Talk overrides the non-final accessors, so the alias getters here
 * (getParticipants, getCoverUrl, getExtraInfo) reach Talk's fields when called on a Talk. Final
 * getters such as getTitle and getTopicId always use this class's fields.
 */
package com.lanrevia.talkball.bean;

import java.io.Serializable;
import java.util.List;

public class TalkBase implements Serializable {

	private String createTime, status, summary, title, content, imageUrl, tag, code, url, category;
	private String remark, address;
	/**
	 * Defaults to 0 until setType runs; on a Talk this field stays unset because Talk overrides
	 * both setType and getType.
	 */
	private int type;
	private boolean pinned, deleted;

	private List<Album> items;

	public final String getCategory() {
		return category;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setAddress(final String address) {
		this.address = address;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public final String getTag() {
		return tag;
	}

	public final void setTag(final String tag) {
		this.tag = tag;
	}

	public final void setCode(final String code) {
		this.code = code;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	public void setItems(final List<Album> items) {
		this.items = items;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public boolean isPinned() {
		return pinned;
	}

	public List<Album> getItems() {
		return items;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(final String remark) {
		this.remark = remark;
	}

	public final void setCategory(final String category) {
		this.category = category;
	}

	public final boolean isDeleted() {
		return deleted;
	}

	public final void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public final String getTitle() {
		return title;
	}

	// 作话题用(TopicViewHolder、AppointmentAlarm): 话题id、起止时间 yyyy-MM-dd HH:mm:ss;
	// 标题行的副标题(星期); single 为单人卡片(只有一位主播)。参与者即 items。

	private String topicId, startTime, endTime, subtitle;
	private boolean single;

	public final String getTopicId() {
		return topicId;
	}

	public final void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Not final: Talk overrides it to return its own subtitle, and this class has no setter for
	 * its own copy.
	 */
	public String getSubtitle() {
		return subtitle;
	}

	public final boolean isSingle() {
		return single;
	}

	/**
	 * Writes single, so setFull(true) makes isSingle return true.
	 */
	public final void setFull(boolean full) {
		this.single = full;
	}

	/**
	 * Calls the overridable getItems, so on a Talk this returns Talk's items list; getCoverUrl and
	 * getExtraInfo reach Talk's imageUrl and content the same way.
	 */
	public final List<Album> getParticipants() {
		return getItems();
	}

	public final String getCoverUrl() {
		return getImageUrl();
	}

	/**
	 * getTitle is final, so every subclass reads this title field.
	 */
	public final String getTopicName() {
		return getTitle();
	}

	public final String getExtraInfo() {
		return getContent();
	}
}
