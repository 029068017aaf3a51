/*
 * Caches the root view, icon and label of one IconMenuAdapter row; the adapter's getView assigns
 * the fields and reuses the holder through the view tag.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class IconMenuItemHolder {
	final IconMenuAdapter adapter;
	
	ImageView icon;
	TextView label;
	View root;

	IconMenuItemHolder(IconMenuAdapter adapter) {
		this.adapter = adapter;
	}

}
