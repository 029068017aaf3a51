// Stand-in for the ImageChangeListener that the in-tree ScaleImageView (com.uk.seeab.photoview) calls whenever
// its picture is set; empty is true when the picture was cleared. The PhotoView library has no such type.
package com.uk.seeab.photoview;

public interface ImageChangeListener {
	void onImageChanged(boolean empty);
}
