// Stand-in for the calendar-wheel library's WheelMain (com.calendar.time): fills the given layout (a ViewGroup)
// with three NumberPicker wheels, year / month / day, and gives the picked date as "yyyy-MM-dd". Only the date
// wheels exist: the one caller passes hasSelectTime = false.
package com.calendar.time;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class WheelMain {

	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;

	/** Screen height in pixels, set by the caller; the wheels here size themselves. */
	public int screenheight;

	private final View view;
	private NumberPicker yearWheel;
	private NumberPicker monthWheel;
	private NumberPicker dayWheel;

	public WheelMain(View view, boolean hasSelectTime) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	/** month is zero-based, as in Calendar.MONTH. */
	public void initDateTimePicker(int year, int month, int day) {
		if (yearWheel == null) {
			Context context = view.getContext();
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER);
			yearWheel = newWheel(context, row, START_YEAR, END_YEAR);
			monthWheel = newWheel(context, row, 1, 12);
			dayWheel = newWheel(context, row, 1, 31);
			NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					updateDayRange();
				}
			};
			yearWheel.setOnValueChangedListener(fixDays);
			monthWheel.setOnValueChangedListener(fixDays);
			((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		yearWheel.setValue(year);
		monthWheel.setValue(month + 1);
		updateDayRange();
		dayWheel.setValue(day);
	}

	private static NumberPicker newWheel(Context context, LinearLayout row, int min, int max) {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return wheel;
	}

	/** Days of the picked month: 28 to 31. */
	private void updateDayRange() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		dayWheel.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** The picked date, e.g. "1990-03-15". */
	public String getTime() {
		return String.format(Locale.US, "%04d-%02d-%02d", yearWheel.getValue(), monthWheel.getValue(),
				dayWheel.getValue());
	}
}
