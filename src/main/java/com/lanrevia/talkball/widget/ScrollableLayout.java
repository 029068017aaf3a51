package com.lanrevia.talkball.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可收起的纵向布局: 第一个子视图为头部, 其后为标签和页. 向上拖动时先把头部滚出去,
 * 当前页的滚动视图滚到顶后再向下拖动时把头部拉回
 */
public class ScrollableLayout extends LinearLayout {

	/** 记着当前页 */
	public static class Helper {
		private ScrollableContainer current;

		public void setCurrentScrollable(ScrollableContainer container) {
			current = container;
		}

		boolean isTop() {
			View view = current == null ? null : current.getScrollView();
			return view == null || !view.canScrollVertically(-1);
		}
	}

	private final Helper helper = new Helper();
	private final int touchSlop;
	private float lastY;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public Helper getHelper() {
		return helper;
	}

	private int maxScroll() {
		return getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 头部收起后, 其余部分占满整个高度
		if (getChildCount() > 1 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			View last = getChildAt(getChildCount() - 1);
			int rest = MeasureSpec.getSize(heightMeasureSpec);
			for (int i = 1; i < getChildCount() - 1; i++) {
				rest -= getChildAt(i).getMeasuredHeight();
			}
			last.measure(MeasureSpec.makeMeasureSpec(last.getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(rest, 0), MeasureSpec.EXACTLY));
			setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec) + maxScroll());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			if (Math.abs(dy) > touchSlop) {
				boolean up = dy < 0;
				return up ? getScrollY() < maxScroll() : getScrollY() > 0 && helper.isTop();
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int target = (int) (getScrollY() + lastY - ev.getY());
			scrollTo(0, Math.max(0, Math.min(maxScroll(), target)));
			lastY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		}
		return true;
	}
}
