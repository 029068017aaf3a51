/*
 * Stores the text picked in the right (away team) score picker in the quiz fragment's rightScore,
 * replacing any earlier pick.
 */
package com.lanrevia.talkball.fragment;

import com.lanrevia.talkball.widget.PickerView;

/**
 * 比分选择器右边(客队)选中的数
 */
final class RightPickerSelectListener implements PickerView.onSelectListener {
	final QuizsFragment fragment;

	RightPickerSelectListener(QuizsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelect(String text) {
		fragment.rightScore = text;
	}
}
