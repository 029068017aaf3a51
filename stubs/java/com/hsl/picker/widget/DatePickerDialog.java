// Stand-in for the picker library's DatePickerDialog (com.hsl.picker.widget): a dialog holding a DatePicker that
// opens on the given "yyyy-MM-dd" date (today when the text is not such a date) and, on OK, hands the picked date
// as "yyyy-MM-dd" to the OnPickListener.
package com.hsl.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnPickListener {
		void onPick(String date);
	}

	private final DatePicker datePicker;
	private OnPickListener onPickListener;

	public static DatePickerDialog newInstance(Context context, String date) {
		return new DatePickerDialog(context, date);
	}

	protected DatePickerDialog(Context context, String date) {
		super(context);
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		format.setLenient(false);
		if (date != null) {
			try {
				calendar.setTime(format.parse(date));
			} catch (ParseException e) {
				// 不是日期：从今天开始
			}
		}
		datePicker = new DatePicker(context);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		setView(datePicker);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	public void setOnPickListener(OnPickListener listener) {
		onPickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && onPickListener != null) {
			onPickListener.onPick(String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
					datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
		}
	}
}
