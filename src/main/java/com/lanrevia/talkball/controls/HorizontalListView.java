/*
 * Lays children out in one horizontal row and scrolls them by recycling, with onLayout as the one
 * place where scroll changes take effect. Touches go to a GestureDetector whose listener calls
 * handleDown and handleFling, which stop or start the Scroller and request layout. Each layout
 * clamps scrollX to [0, maxX], recycles children that moved off either side into recycledViews,
 * adds adapter views on the right and left, and shifts all children by dx, the gap between the
 * laid-out and requested positions. While the Scroller is still moving, onLayout posts a
 * RelayoutRunnable.
 */
package com.lanrevia.talkball.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向列表（用户相册缩略图）。子视图按适配器顺序从左到右排列，手指拖动、快速滑动可左右滚动。
 * firstPosition 为左侧已移出屏幕的最后一项（初始为 -1），第 i 个子视图对应 firstPosition + 1 + i。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	int firstPosition = -1;
	/**
	 * Next adapter position to add on the right; the children cover firstPosition + 1 up to
	 * lastPosition - 1.
	 */
	private int lastPosition = 0;
	// 当前滚动位置（已请求），与已布局的位置 currentX 之差在 onLayout 中处理
	int scrollX;
	private int currentX;
	/**
	 * Right scroll limit, left at Integer.MAX_VALUE until the last item has been added on the
	 * right.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child, zero or negative when it is partly scrolled off.
	 */
	private int displayOffset = 0;
	/**
	 * Read and cleared in onLayout, which then rebuilds all children while keeping the scroll
	 * position.
	 */
	boolean isDataChanged = false;

	private Scroller scroller;
	private GestureDetector gestureDetector;
	private Queue<View> recycledViews = new LinkedList<View>();

	AdapterView.OnItemSelectedListener onItemSelectedListener;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;

	private HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
		reset();
	}

	/**
	 * 回到最左端，清空子视图
	 */
	synchronized void reset() {
		firstPosition = -1;
		lastPosition = 0;
		displayOffset = 0;
		currentX = 0;
		scrollX = 0;
		maxX = Integer.MAX_VALUE;
		if (scroller != null) {
			scroller.forceFinished(true);
		}
		removeAllViewsInLayout();
	}

	/**
	 * Stops any running fling on touch down and reports the event as handled.
	 */
	boolean handleDown() {
		scroller.forceFinished(true);
		return true;
	}

	/**
	 * Velocity is negated because a rightward fling (positive velocityX) must move scrollX toward
	 * 0; the Scroller is bounded to [0, maxX] horizontally.
	 */
	boolean handleFling(float velocityX) {
		synchronized (this) {
			scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	/**
	 * 绑定适配器（同 setAdapter）
	 */
	public void bindAdapter(ListAdapter listAdapter) {
		setAdapter(listAdapter);
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		// Moves the observer from the old adapter to the new one, so only the current adapter's
		// changes reach this view, then starts over from the left.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		// Children without layout params get WRAP_CONTENT width and MATCH_PARENT height; measuring
		// caps both at this view's size.
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (isDataChanged) {
			// 数据变化：保持滚动位置，重新排列子视图
			int oldX = currentX;
			reset();
			scrollX = oldX;
			isDataChanged = false;
		}
		// A running fling supplies the next scroll position before clamping.
		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
		}
		// Clamping also stops the fling; e.g. a fling that overshoots to 900 with maxX 600 ends at
		// 600.
		if (scrollX <= 0) {
			scrollX = 0;
			scroller.forceFinished(true);
		}
		if (scrollX >= maxX) {
			scrollX = maxX;
			scroller.forceFinished(true);
		}

		// dx is how far the children move, positive when scrolling back toward the start; e.g.
		// currentX 300 and scrollX 250 give dx 50, so children shift 50px right.
		int dx = currentX - scrollX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = scrollX;

		// Repeats layout while the Scroller still has frames to deliver.
		if (!scroller.isFinished()) {
			post(new RelayoutRunnable(this));
		}
	}

	/**
	 * Fills toward the right from the last child's right edge, then toward the left from the first
	 * child's left edge; with no children both start from 0.
	 */
	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Adds items while the right edge after the dx shift is still inside the width; recycled
		// views are offered to getView first.
		while (rightEdge + dx < getWidth() && lastPosition < adapter.getCount()) {
			View child = adapter.getView(lastPosition, recycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// Once the last item is added, maxX becomes the content width past the view; e.g.
			// currentX 0, right edge 1000 and width 720 give 280, and content narrower than the
			// view gives 0.
			if (lastPosition == adapter.getCount() - 1) {
				maxX = Math.max(currentX + rightEdge - getWidth(), 0);
			}
			lastPosition++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Stops once position 0 is added; displayOffset moves left by each added width so
		// positionItems starts at the new first child.
		while (leftEdge + dx > 0 && firstPosition >= 0) {
			View child = adapter.getView(firstPosition, recycledViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			firstPosition--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// Children whose right edge would be at or left of 0 after the shift are recycled; their
		// width is added to displayOffset so the next child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			firstPosition++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		// Children whose left edge would be at or past the width are recycled from the right end,
		// and lastPosition steps back so they are added again when scrolled back.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			lastPosition--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// Applies the shift once, then lays children edge to edge from displayOffset, each at
			// top 0 with its measured height.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first and the detector after; both see every event, and handling
		// by either counts.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}
}
