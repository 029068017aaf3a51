package com.lanrevia.talkball.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Redeclares type, items, pinned, content, createTime, summary, imageUrl and status and overrides
 * their accessors, so through a Talk these values live here and TalkBase's own copies stay unset.
 */
public final class Talk extends TalkBase implements Serializable {

	private String content, createTime, status, authorName, imageUrl, summary, location, cover;
	private String avatar, place, flag, rank, author, source, subtitle, note, memo, tip, extra, label;
	private int type;
	private List<String> images;
	private List<Album> items;
	private boolean pinned;

	public final String getSubtitle() {
		return subtitle;
	}

	@Override
	public final void setType(final int type) {
		this.type = type;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	@Override
	public final void setItems(final List<Album> items) {
		this.items = items;
	}

	@Override
	public final void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public final void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * Same field as setItems; either call replaces the list set by the other.
	 */
	public final void setItemList(final List<Album> items) {
		this.items = items;
	}

	@Override
	public final boolean isPinned() {
		return pinned;
	}

	@Override
	public final List<Album> getItems() {
		return items;
	}

	@Override
	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public final String getCreateTime() {
		return createTime;
	}

	@Override
	public final void setContent(String content) {
		this.content = content;
	}

	@Override
	public final String getContent() {
		return content;
	}

	@Override
	public final void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public final String getSummary() {
		return summary;
	}

	/**
	 * Creates the list on the first add; duplicates and nulls are kept as given.
	 */
	public final void addImage(final String url) {
		if (images == null) {
			images = new ArrayList<String>();
		}
		images.add(url);
	}

	/**
	 * Null until the first addImage. The live list is returned, so edits through it change this
	 * talk.
	 */
	public final List<String> getImages() {
		return images;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * Keeps the emptied list, so getImages then returns an empty list rather than null; does
	 * nothing if no image was ever added.
	 */
	public final void clearImages() {
		if (images != null) {
			images.clear();
		}
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public final int getType() {
		return type;
	}

	public final void setAuthorName(String name) {
		this.authorName = name;
	}

	public final String getCover() {
		return cover;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final String getAuthorName() {
		return authorName;
	}

	@Override
	public final void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getAvatar() {
		return avatar;
	}

	@Override
	public final void setStatus(String status) {
		this.status = status;
	}

	@Override
	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setPlace(String place) {
		this.place = place;
	}

	@Override
	public final String getStatus() {
		return status;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLocation() {
		return location;
	}

	public final void setRank(String rank) {
		this.rank = rank;
	}

	public final String getPlace() {
		return place;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final String getFlag() {
		return flag;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}

	public final String getTip() {
		return tip;
	}

	public final void setTip(String tip) {
		this.tip = tip;
	}
}
