/*
 * Vertical picker that draws up to five items around the selected one in the middle. Dragging
 * moves the selection one item for every item height dragged; the listener gets the chosen text on
 * setData and when the finger is lifted.
 */
package com.lanrevia.talkball.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: 竖排显示各项, 中间一项为选中项; 上下拖动换选中项, 松手时通知选中的文字
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> data = new ArrayList<String>();
	/**
	 * Index into data; it stays within range because the drag loops stop at both ends.
	 */
	private int selected;
	private onSelectListener selectListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	/**
	 * Drag distance not yet turned into a change of selection; it carries over between move
	 * events.
	 */
	private float moved;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnSelectListener(onSelectListener listener) {
		selectListener = listener;
	}

	public void setData(List<String> data) {
		this.data = data;
		// Resets the selection to the first item, because an old index may be out of range for the
		// new list.
		selected = 0;
		invalidate();
		// 一开始选中第一项
		if (selectListener != null && !data.isEmpty()) {
			// Reaches the listener only when it was set before setData.
			selectListener.onSelect(data.get(0));
		}
	}

	public String getSelected() {
		// Returns null for an empty list.
		return data.isEmpty() ? null : data.get(selected);
	}

	private float itemHeight() {
		// One fifth of the height, never below 1, so it cannot be zero before layout and stop the
		// drag loops from ending.
		return Math.max(getHeight() / 5f, 1f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = itemHeight();
		for (int i = -2; i <= 2; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			paint.setTextSize(i == 0 ? h * 0.6f : h * 0.4f);
			paint.setColor(i == 0 ? Color.rgb(0xD5, 0x4E, 0x36) : Color.GRAY);
			// Adding a third of the text size moves the baseline down so the text appears roughly
			// centred on its row.
			canvas.drawText(data.get(index), getWidth() / 2f, getHeight() / 2f + i * h + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			moved = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			moved += event.getY() - lastY;
			lastY = event.getY();
			// 向上拖一项的高度选下一项
			while (moved <= -itemHeight() && selected < data.size() - 1) {
				selected++;
				moved += itemHeight();
			}
			while (moved >= itemHeight() && selected > 0) {
				selected--;
				moved -= itemHeight();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A drag that did not change the selection still reports the current item.
			if (selectListener != null && !data.isEmpty()) {
				selectListener.onSelect(data.get(selected));
			}
			break;
		}
		// Claims every touch event so the gesture keeps coming to this view.
		return true;
	}
}
