/*
 * Holds one quiz row's views: container and three texts for score rows, optionButton for each
 * choice option.
 */
package com.lanrevia.talkball.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * 竞猜的一行: 猜比分题用整行(标题、奖品、截止时间), 选择题的每个选项一个按钮
 */
final class PrizeViewHolder {
	View container;
	TextView titleText;
	TextView valueText;
	TextView dateText;
	TextView optionButton;
}
