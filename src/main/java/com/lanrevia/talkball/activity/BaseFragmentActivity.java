package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lanrevia.talkball.fragment.BaseFragment;

/**
 * 带标签页的界面基类: 子类先setContentView, 再调super.onCreate, 由此初始化标题栏、标签和各页
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * 各标签页
	 */
	protected BaseFragment[] fragments;

	/**
	 * 标签
	 */
	protected TextView[] tabs;

	protected TextView[] tabViews;

	/**
	 * 当前页
	 */
	protected int currentIndex;

	protected int currentTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initTitleBar();
		setupScheduleInfo();
		initTabs();
		setupTabs();
		initFragments();
		setupFragments();
	}

	protected void initViews() {
	}

	protected void initTitleBar() {
	}

	protected void initTabs() {
	}

	protected void initFragments() {
	}

	protected void setupScheduleInfo() {
	}

	protected void setupTabs() {
	}

	protected void setupFragments() {
	}
}
