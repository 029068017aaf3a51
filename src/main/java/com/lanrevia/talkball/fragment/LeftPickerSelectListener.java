/*
 * Stores the home score picked on the left wheel in leftScore, which ConfirmClickListener sends as
 * the answer's first half.
 */
package com.lanrevia.talkball.fragment;

import com.lanrevia.talkball.widget.PickerView;

/**
 * 比分选择器左边(主队)选中的数
 */
final class LeftPickerSelectListener implements PickerView.onSelectListener {
	final QuizsFragment fragment;

	LeftPickerSelectListener(QuizsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelect(String text) {
		fragment.leftScore = text;
	}
}
