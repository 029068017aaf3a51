/*
 * Abstract base that pairs a createView/bind contract for row helpers with a shared static method
 * that colours tab text views by their index.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.R;

public abstract class StyledTextHelper {

	protected static void styleTab(Context context, TextView tab, int tabIndex) {
		Resources res = context.getResources();
		// Tabs 0 to 3 get the white background with orange text, and index 4 and above get the
		// orange background; for example index 3 is white and index 4 is orange.
		if (tabIndex < 4) {
			tab.setBackgroundResource(R.drawable.tab_white);
			tab.setTextColor(res.getColor(R.color.tab_background_orange));
		} else {
			tab.setBackgroundResource(R.drawable.tab_orange);
			tab.setTextColor(res.getColor(R.color.tab_background));
		}
	}

	protected abstract View createView();

	protected abstract void bind(Integer data);
}
