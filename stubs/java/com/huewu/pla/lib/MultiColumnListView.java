// Stand-in for the PLA library's MultiColumnListView (com.huewu.pla.lib): a scrolling list of two columns; the
// adapter's items fill the columns in turn (item 0 left, item 1 right, ...) and are rebuilt when the adapter's data
// changes. No view recycling, no custom XML attributes.
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {

	private static final int COLUMNS = 2;

	private final LinearLayout[] columns = new LinearLayout[COLUMNS];
	private ListAdapter adapter;
	private int selectorRes;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	public MultiColumnListView(Context context) {
		super(context);
		init(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setFillViewport(true);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < COLUMNS; i++) {
			columns[i] = new LinearLayout(context);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** The drawable shown over a pressed item. */
	public void setSelector(int resId) {
		selectorRes = resId;
		fillColumns();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fillColumns();
	}

	private void fillColumns() {
		for (LinearLayout column : columns) {
			column.removeAllViews();
		}
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Item i goes to column i % 2, so the columns always alternate whatever the item
			// heights; the PLA library instead places each new item in whichever column is
			// currently shortest.
			LinearLayout column = columns[i % COLUMNS];
			final View item = adapter.getView(i, null, column);
			if (selectorRes != 0) {
				item.setForeground(getContext().getDrawable(selectorRes));
			}
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(item, position, adapter.getItemId(position));
				}
			});
			column.addView(item);
		}
	}
}
