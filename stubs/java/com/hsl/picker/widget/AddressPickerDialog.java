// Stand-in for the picker library's AddressPickerDialog (com.hsl.picker.widget): a dialog with a wheel of China's
// provincial-level regions and a text box for the city, opened on the given "省 市" text (e.g. "广东 广州"); on OK it
// hands "province city" (or the province alone when no city is typed) to the OnPickListener.
package com.hsl.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class AddressPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnPickListener {
		void onPick(String address);
	}

	private static final String[] PROVINCES = { "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海",
			"江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州",
			"云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾", "香港", "澳门" };

	private final NumberPicker provinceWheel;
	private final EditText cityEdit;
	private OnPickListener onPickListener;

	public static AddressPickerDialog newInstance(Context context, String address) {
		return new AddressPickerDialog(context, address);
	}

	protected AddressPickerDialog(Context context, String address) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		provinceWheel = new NumberPicker(context);
		provinceWheel.setMinValue(0);
		provinceWheel.setMaxValue(PROVINCES.length - 1);
		provinceWheel.setDisplayedValues(PROVINCES);
		provinceWheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		cityEdit = new EditText(context);
		cityEdit.setSingleLine(true);
		cityEdit.setHint("城市");
		layout.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		layout.addView(cityEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		String[] parts = address == null ? new String[0] : address.trim().split("\\s+");
		if (parts.length > 0) {
			for (int i = 0; i < PROVINCES.length; i++) {
				if (PROVINCES[i].equals(parts[0])) {
					provinceWheel.setValue(i);
				}
			}
		}
		if (parts.length > 1) {
			cityEdit.setText(parts[1]);
		}
		setView(layout);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	public void setOnPickListener(OnPickListener listener) {
		onPickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && onPickListener != null) {
			String province = PROVINCES[provinceWheel.getValue()];
			String city = cityEdit.getText().toString().trim();
			onPickListener.onPick(city.length() == 0 ? province : province + " " + city);
		}
	}
}
