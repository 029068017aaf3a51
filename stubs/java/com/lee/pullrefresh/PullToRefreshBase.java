// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.lee.pullrefresh): a vertical LinearLayout
// holding a header line, the refreshable view and a footer line. Pulling the view down from its top starts a
// refresh (OnRefreshListener.onPullDownToRefresh), pulling it up from its end starts a load (onPullUpToRefresh),
// doPullRefreshing starts a refresh from code; the caller ends each with onPullDownRefreshComplete /
// onPullUpRefreshComplete. No custom XML attributes.
package com.lee.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	boolean scrollLoadEnabled;
	private boolean refreshing;
	boolean loading;
	private CharSequence lastUpdatedLabel;
	private final int touchSlop;
	private final int threshold; // 松手即触发的拉动距离
	private float downY;
	private int pullState = NONE;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = newLine(context);
		footerView = newLine(context);
		refreshableView = createRefreshableView(context);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView newLine(Context context) {
		TextView line = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		line.setPadding(pad, pad, pad, pad);
		line.setGravity(Gravity.CENTER);
		line.setVisibility(GONE);
		return line;
	}

	/** Makes the view that scrolls inside; called once from the constructor. */
	protected abstract T createRefreshableView(Context context);

	/** Whether the refreshable view shows its first item at its top. */
	protected abstract boolean isReadyForPullDown();

	/** Whether the refreshable view shows its last item at its bottom and more can be loaded. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	/** Starts a refresh after delayMillis, as if the user had pulled the list down. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!refreshing) {
					startRefreshing();
				}
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		loading = false;
		footerView.setVisibility(GONE);
	}

	void startRefreshing() {
		refreshing = true;
		showLine(headerView, "正在刷新...");
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	void startLoading() {
		loading = true;
		showLine(footerView, "正在加载...");
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	private void showLine(TextView line, String text) {
		if (line == headerView && lastUpdatedLabel != null && lastUpdatedLabel.length() > 0) {
			text = text + "\n最后更新：" + lastUpdatedLabel;
		}
		line.setText(text);
		line.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullState = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && pullRefreshEnabled && !refreshing && isReadyForPullDown()) {
				pullState = PULL_DOWN;
			} else if (dy < -touchSlop && pullLoadEnabled && !loading && isReadyForPullUp()) {
				pullState = PULL_UP;
			}
			break;
		}
		return pullState != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullState == NONE) {
			return super.onTouchEvent(ev);
		}
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (pullState == PULL_DOWN) {
				showLine(headerView, dy > threshold ? "松开刷新" : "下拉刷新");
			} else {
				showLine(footerView, -dy > threshold ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (pullState == PULL_DOWN) {
				if (release && dy > threshold) {
					startRefreshing();
				} else {
					headerView.setVisibility(GONE);
				}
			} else {
				if (release && -dy > threshold) {
					startLoading();
				} else {
					footerView.setVisibility(GONE);
				}
			}
			pullState = NONE;
			break;
		}
		return true;
	}
}
