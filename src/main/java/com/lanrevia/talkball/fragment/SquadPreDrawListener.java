/*
 * Waits until the squad scroll view has a measured size. It then records the field size and the
 * size of one cell of a 7x7 grid on SquadFragment, and posts message 4097 so SquadHandler draws
 * the lineups.
 */
package com.lanrevia.talkball.fragment;

import android.view.ViewTreeObserver.OnPreDrawListener;

final class SquadPreDrawListener implements OnPreDrawListener {
	final SquadResponseHandler fragment;

	SquadPreDrawListener(SquadResponseHandler squadResponseHandler) {
		this.fragment = squadResponseHandler;
	}

	@Override
	public final boolean onPreDraw() {
		final int mWidth = fragment.fragment.scrollView.getMeasuredWidth();
		final int mHeight = fragment.fragment.scrollView.getMeasuredHeight();
		// lay out the players once the view has a real size; the field spans a 7x7 grid
		if (((fragment.fragment.fieldWidth == 0) || (fragment.fragment.fieldHeight == 0))
				&& (mWidth != 0)
				&& (mHeight != 0)
				&& ((mWidth != fragment.fragment.fieldWidth) || (mHeight != fragment.fragment.fieldHeight))) {
			fragment.fragment.handler.sendEmptyMessage(4097);
			fragment.fragment.fieldWidth = mWidth;
			// The height is doubled. For example, a 1080x900 view gives a 1080x1800 field and
			// cells of 154x257 after integer division.
			fragment.fragment.fieldHeight = mHeight * 2;
			fragment.fragment.itemWidth = fragment.fragment.fieldWidth / 7;
			fragment.fragment.itemHeight = fragment.fragment.fieldHeight / 7;
		}
		// Returning true lets drawing proceed. Once both field sizes are non-zero, the condition
		// above stays false, so the layout runs only once.
		return true;
	}
}
