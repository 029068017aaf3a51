package com.lanrevia.talkball.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Text fields, including date and sortOrder, are kept as given and never parsed here.
 */
public final class Album implements Serializable {

	private String title, id, name, date, description, cover, url;
	private String shareUrl, sortOrder, type, tag, updatedAt;
	
	private List<Photo> photos;

	public final String getName() {
		return name;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final void setCover(final String cover) {
		this.cover = cover;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(final String date) {
		this.date = date;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	/**
	 * Sets shareUrl, not url, despite the parameter name.
	 */
	public final void setShareUrl(final String url) {
		this.shareUrl = url;
	}

	public final void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Stores the caller's list as is. Each Photo's link back to an album is fixed in its
	 * constructor, not by this call.
	 */
	public final void setPhotos(final List<Photo> photos) {
		this.photos = photos;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}
}
