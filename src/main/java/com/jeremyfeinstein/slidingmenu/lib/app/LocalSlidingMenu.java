package com.jeremyfeinstein.slidingmenu.lib.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑容器: 主内容之上放左右两个菜单, 同时最多显示一个
 */
public class LocalSlidingMenu extends FrameLayout {

	private View menu;

	private View secondaryMenu;

	public LocalSlidingMenu(Context context, View content, View menu, View secondaryMenu, int menuWidth) {
		super(context);
		this.menu = menu;
		this.secondaryMenu = secondaryMenu;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menu, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(secondaryMenu, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		showContent();
	}

	public View getMenu() {
		return menu;
	}

	public void showMenu() {
		menu.setVisibility(View.VISIBLE);
		secondaryMenu.setVisibility(View.GONE);
	}

	public void showSecondaryMenu() {
		secondaryMenu.setVisibility(View.VISIBLE);
		menu.setVisibility(View.GONE);
	}

	public void showContent() {
		menu.setVisibility(View.GONE);
		secondaryMenu.setVisibility(View.GONE);
	}

	public boolean isMenuOrSecondaryMenuShowing() {
		return menu.getVisibility() == View.VISIBLE || secondaryMenu.getVisibility() == View.VISIBLE;
	}
}
