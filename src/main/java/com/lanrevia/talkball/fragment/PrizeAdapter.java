/*
 * Builds quiz rows for QuizsFragment straight from fragment.prizes. Score-guess prizes (type "1")
 * show a stored answer as home : away and open the score picker on tap. Other prizes get one
 * button per option, which submits that option's key through ConfirmClickListener.sendAnswer. Both
 * paths ask fragment.canAnswer first, and bindPrizeItem styles each row or button.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Prizes;

/**
 * 节目的竞猜列表: 猜比分题点整行弹出比分选择器, 选择题点选项即作答; 答过、截止的按状态着色
 */
final class PrizeAdapter extends BaseAdapter {
	final QuizsFragment fragment;
	private final Context context;

	PrizeAdapter(QuizsFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		return fragment.prizes.size();
	}

	@Override
	public Prizes getItem(int position) {
		return fragment.prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A fresh row is inflated every time; option buttons are appended with addView, so a
		// recycled row would still hold the earlier buttons.
		view = View.inflate(context, R.layout.item_prize, null);
		final Prizes prize = getItem(position);
		PrizeViewHolder holder = new PrizeViewHolder();
		holder.container = view.findViewById(R.id.prize_container);
		holder.titleText = (TextView) view.findViewById(R.id.prize_title);
		holder.valueText = (TextView) view.findViewById(R.id.prize_value);
		holder.dateText = (TextView) view.findViewById(R.id.prize_date);
		holder.titleText.setText(prize.getTitle());
		holder.valueText.setText(prize.getPrize());
		// end_time is in seconds, and × 1000 gives the milliseconds DateFormat expects; a
		// non-numeric value throws NumberFormatException.
		holder.dateText.setText(DateFormat.format("MM-dd HH:mm", Long.parseLong(prize.getEnd_time()) * 1000L));
		LinearLayout optionsLayout = (LinearLayout) view.findViewById(R.id.prize_options);
		if ("1".equals(prize.getPrize_type())) {
			String[] answer = prize.getMember_answer();
			// Only a two-part answer replaces the prize text, e.g. {"2","1"} shows "2 : 1".
			if (answer != null && answer.length == 2) {
				holder.valueText.setText(answer[0] + " : " + answer[1]);
			}
			// Score rows pass index 0; option rows pass each option's index i.
			fragment.bindPrizeItem(context, prize, 0, holder);
			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (fragment.canAnswer(context, prize)) {
						// position is this prize's index in fragment.prizes, which the picker's
						// answer is submitted against.
						fragment.showPickerDialog(fragment.getActivity(), position);
					}
				}
			});
		} else {
			for (int i = 0; i < prize.getOptions().size(); i++) {
				final Prizes.Options option = prize.getOptions().get(i);
				PrizeViewHolder item = new PrizeViewHolder();
				item.optionButton = (TextView) View.inflate(context, R.layout.item_prize_option, null);
				item.optionButton.setText(option.getValue());
				fragment.bindPrizeItem(context, prize, i, item);
				item.optionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (fragment.canAnswer(context, prize)) {
							// The option's key, not its displayed value, is sent as the answer.
							ConfirmClickListener.sendAnswer(fragment, position, option.getKey());
						}
					}
				});
				optionsLayout.addView(item.optionButton);
			}
		}
		return view;
	}
}
