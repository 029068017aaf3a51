package com.lanrevia.talkball.bean;

public final class Photo {

	/**
	 * Set once in the constructor; url and thumbUrl are read directly within this package.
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

	public final void setImgUrl(final String url) {
		this.url = url;
	}
}
