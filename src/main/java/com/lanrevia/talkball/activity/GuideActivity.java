/*
 * Runs a swipeable onboarding sequence and then hands off to the main screen. initViews inflates
 * one page per background image, gives the pages to the pager through ViewPagerAdapter, and wires
 * the skip control to goToMain. initDots reads pageViews, so it must run after initViews. On each
 * page change, selectDot keeps exactly one dot disabled, and the disabled dot marks the current
 * page.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.ViewPagerAdapter;
import com.lanrevia.talkball.base.PageAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用户引导页
 */
@PageAnalytics(label="引导页")
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	public static String guideBooleanName = "GUIDE_BOOLEAN_NAME";
	private ViewPager pager;
	private ViewPagerAdapter adapter;
	/** 指引页面数据列表 */
	private List<View> pageViews;
	/** 引导图片资源 */
	private static final int[] pics = { R.drawable.guide_page_one_bg, R.drawable.guide_page_two_bg, R.drawable.guide_page_three_bg,
			R.drawable.guide_page_four_bg};
	/** 底部小点图片 */
	private ImageView[] dots;
	/** 记录当前选中位置 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
		initDots();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {

		LayoutInflater inflater = LayoutInflater.from(this);

		pageViews = new ArrayList<View>();
		// One page is built per entry in pics, so the pager has pics.length (4) pages.
		for (int i = 0; i < pics.length; i++) {
			View view = inflater.inflate(R.layout.guide_page_view, null);
			view.setBackgroundResource(pics[i]);
			pageViews.add(view);
		}

		adapter = new ViewPagerAdapter(pageViews);
		pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		
		View skipButtonView = findViewById(R.id.guide_skip);
		skipButtonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToMain();
			}
		});
		
	}

	/**
	 * 初始化底部小点
	 */
	private void initDots() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.iv_dots);

		// The dots layout must hold at least as many ImageView children as there are pages,
		// because getChildAt returns null past the last child.
		dots = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			dots[i] = (ImageView) layout.getChildAt(i);
			dots[i].setEnabled(true);
		}

		// All dots are enabled first, then dot 0 is disabled to mark the first page.
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
	}

	/**
	 * 当前点设置为选中状态
	 */
	private void selectDot(int position) {
		// Out-of-range positions and re-selecting the current page are ignored. For example, a
		// swipe from page 0 to page 2 disables dot 2, re-enables dot 0 and sets currentIndex to 2.
		if ((position >= 0) && (position <= pageViews.size() - 1) && (currentIndex != position)) {
			dots[position].setEnabled(false);
			dots[currentIndex].setEnabled(true);

			currentIndex = position;
		}
	}

	/**
	 * 启动主页，并关闭引导页
	 */
	final void goToMain() {
		Intent intent = new Intent(GuideActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		// The guide is finished after starting MainActivity, so pressing back from the main screen
		// does not return to it.
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		selectDot(position);
	}

}
