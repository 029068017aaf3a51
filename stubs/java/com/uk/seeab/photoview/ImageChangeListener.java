// Stand-in for the photo-view library's ImageChangeListener (com.uk.seeab.photoview), which the in-tree
// ScaleImageView calls whenever its picture is set; empty is true when the picture was cleared.
package com.uk.seeab.photoview;

public interface ImageChangeListener {
	void onImageChanged(boolean empty);
}
