/*
 * Gives a ListView the app's list_divider drawable, loaded through the list's own context.
 */
package com.lanrevia.talkball.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

import com.lanrevia.talkball.R;

public final class ListViewUtils {
	
	public static void setListDivider(ListView lisView) {
		Context context = lisView.getContext();
		Drawable drawable = context.getResources().getDrawable(R.drawable.list_divider);
		lisView.setDivider(drawable);
	}
}
