package com.lanrevia.talkball.widget;

import android.view.View;

/**
 * ScrollableLayout 里的一页: 给出页中可纵向滚动的视图, 头部收起后由它接着滚动
 */
public interface ScrollableContainer {
	View getScrollView();
}
