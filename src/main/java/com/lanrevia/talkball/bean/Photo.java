/*
 * Holds one photo's full and thumbnail URLs and, for member albums, its id and like state; parse
 * builds one from a server JSON object.
 */
package com.lanrevia.talkball.bean;

public final class Photo implements java.io.Serializable {

	/**
	 * Owning album, fixed at construction; parse passes null, so parsed photos have no album.
	 */
	final Album album;

	public Photo(final Album album) {
		this.album = album;
	}

	String url, thumbUrl;

	public final void setUrl(final String url) {
		this.url = url;
	}

	public final void setThumbUrl(final String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * Alias of setUrl: both write url, which getFile_url returns.
	 */
	public final void setImgUrl(final String url) {
		this.url = url;
	}

	/** 会员相册里的照片: 编号、地址、我是否赞过("1" 赞过)、赞数; seclected 为界面上的赞状态 */
	private String id, zan, zan_num;
	private boolean seclected;

	public static Photo parse(org.json.JSONObject object) {
		Photo photo = new Photo(null);
		photo.id = object.optString("id");
		photo.url = object.optString("file_url");
		// A missing thumb_url falls back to the full image URL read just above. optString returns
		// "" for other absent keys, so a missing zan, for example, gives "" rather than null.
		photo.thumbUrl = object.optString("thumb_url", photo.url);
		photo.zan = object.optString("zan");
		photo.zan_num = object.optString("zan_num");
		return photo;
	}

	public final String getId() {
		return id;
	}

	public final String getFile_url() {
		return url;
	}

	public final String getZan() {
		return zan;
	}

	public final void setZan(String zan) {
		this.zan = zan;
	}

	public final String getZan_num() {
		return zan_num;
	}

	public final void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}

	public final boolean isSeclected() {
		return seclected;
	}

	public final void setSeclected(boolean seclected) {
		this.seclected = seclected;
	}
}
