/*
 * Shows the first-run guide: one ViewPager page per drawable in guide_resouce_id, a row of dots
 * that follows the current page, and a skip button handled by GuideSkipListener. The dots are the
 * existing children of the dot container, and a disabled dot marks the selected page.
 */
package com.lanrevia.talkball;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements OnPageChangeListener {

	private ViewPager pager;
	// 适配器
	private ViewPagerAdapter pagerAdapter;

	// 页面数组
	private List<View> pageViews;
	// 圆点数组
	private ImageView[] dotViews;
	// 当前页面
	private int currentPage;
	// 布尔常量, 用于放入SharedPreferences文件的key
	public static String GUIDE_BOOLEAN_NAME = "GUIDE_BOOLEAN_NAME";
	
	private static final int[] guide_resouce_id = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide0};

	private void initDots() {
		// 初始化圆点数组
		LinearLayout dotLayout = (LinearLayout) this.findViewById(R.id.guide_dot_container);
		// The dot container layout must already hold at least one child ImageView per page, since
		// each index up to the page count is read with getChildAt.
		dotViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			// 数组的每个元素 赋值
			ImageView dotView = (ImageView) dotLayout.getChildAt(i);
			dotView.setEnabled(true);// 全部设置为true
			dotViews[i] = dotView;
		}

		// 设置当前圆点为false 表示选中
		currentPage = 0;
		dotViews[currentPage].setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		pageViews = new ArrayList<View>();
		for (int i = 0; i < guide_resouce_id.length; i++) {
			View pageView = View.inflate(this, R.layout.guide_item, null);

			pageView.setBackgroundResource(guide_resouce_id[i]);

			pageViews.add(pageView);
		}

		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		
		findViewById(R.id.guide_skip_button).setOnClickListener(new GuideSkipListener(this));

		// Must run after pageViews is filled, because it sizes the dot array from that list.
		initDots();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int page) {
		// Ignores out-of-range pages and reselection of the current page. Otherwise, selecting
		// page 2 from page 0 disables dot 2, re-enables dot 0 and records 2 as current.
		if (page >= 0 && page <= pageViews.size() - 1 && currentPage != page) {
			dotViews[page].setEnabled(false);
			dotViews[currentPage].setEnabled(true);
			currentPage = page;
		}
	}

}
