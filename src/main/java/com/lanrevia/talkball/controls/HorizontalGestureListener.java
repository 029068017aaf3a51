/*
 * Turns gestures on a HorizontalListView into scrolling and item callbacks. Down and fling go to
 * the list's own handlers. A scroll adds its horizontal distance to scrollX under the list's lock
 * and requests a layout. A long press or a confirmed single tap hit-tests each child in screen
 * coordinates and fires the list's listeners.
 */
package com.lanrevia.talkball.controls;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * The raw screen coordinates are compared with the child's bounds on screen, so parent offsets
	 * need no correction. For example, a child at screen x 100 with width 50 contains raw x 120
	 * but not 150, because Rect excludes the right edge.
	 */
	private static boolean isViewTouched(MotionEvent motionEvent, View view) {
		Rect viewRect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int right = left + view.getWidth();
		int top = location[1];
		int bottom = top + view.getHeight();
		viewRect.set(left, top, right, bottom);


		return viewRect.contains((int) motionEvent.getRawX(), (int) motionEvent
				.getRawY());
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.handleDown();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return listView.handleFling(velocityX);
	}

	@Override
	public void onLongPress(MotionEvent e) {

		// Each child maps to adapter position firstPosition + 1 + i; for example, firstPosition 4
		// and the third child (i 2) give position 7. Only the first child that was hit is
		// reported.
		for (int i = 0; i < listView.getChildCount(); i++) {
			View childView = listView.getChildAt(i);

			if (isViewTouched(e, childView)) {
				if (listView.onItemLongClickListener != null) {
					listView.onItemLongClickListener.onItemLongClick(listView,
							childView, listView.firstPosition + 1 + i,
							listView.adapter.getItemId(listView.firstPosition
									+ 1 + i));
				}

				break;
			}
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// scrollX is changed while holding the list view's monitor, the same lock
		// HorizontalListDataObserver holds when it sets isDataChanged.
		synchronized (listView) {
			listView.scrollX += (int) distanceX;
		}


		// The new offset takes effect only on the next layout pass.
		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View childView = listView.getChildAt(i);
			// Both the click listener and the selection listener receive the same position and id
			// for the child that was hit.
			if (isViewTouched(e, childView)) {
				if (listView.onItemClickListener != null) {
					listView.onItemClickListener.onItemClick(listView,
							childView, listView.firstPosition + 1 + i,
							listView.adapter.getItemId(listView.firstPosition
									+ 1 + i));
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView,
							childView, listView.firstPosition + 1 + i,
							listView.adapter.getItemId(listView.firstPosition
									+ 1 + i));
				}

				break;
			}
		}

		// The method returns true even when no child was hit, so the tap is consumed either way.
		return true;
	}

}
