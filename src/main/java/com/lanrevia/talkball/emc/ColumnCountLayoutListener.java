/*
 * Works out how many grid columns fit once the grid has a real width, and gives the adapter a
 * matching item height. It unregisters itself after the first pass that yields at least one
 * column.
 */
package com.lanrevia.talkball.emc;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.GridView;

final class ColumnCountLayoutListener implements 
    ViewTreeObserver.OnGlobalLayoutListener {
    final ImageGridFragment fragment;
    private final GridView gridView;

    ColumnCountLayoutListener(ImageGridFragment fragment, GridView gridView) {
        this.fragment = fragment;
        this.gridView = gridView;
    }

    @TargetApi(16)
    @Override
    public void onGlobalLayout() {
        // For example, width 720, columnWidth 100 and spacing 20 give 720 / 120 = 6 columns.
        int numColumns = (int) Math.floor(gridView.getWidth() / (fragment.columnWidth + fragment.spacing));
		// A zero width before layout gives 0 columns. The listener then stays registered and
		// retries, and the division by zero below is avoided.
		if (numColumns > 0) {
			// Continuing the example, 720 / 6 - 20 = 100, which becomes the item height.
			int columnWidth = (gridView.getWidth() / numColumns)
                                    - fragment.spacing;
			fragment.adapter.setItemHeight(columnWidth);

			Log.d("ImageGridFragment", "onCreateView - numColumns set to "
					+ numColumns);

			// API 16 renamed the removal method, so the older name is used below that level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				gridView.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
			} else {
				gridView.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
			}
		}
    }
}
