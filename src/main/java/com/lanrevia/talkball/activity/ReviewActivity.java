/*
 * Match review screen for an Order passed as "schedule_entity". onCreate assigns the order before
 * super.onCreate, because setupScheduleInfo builds the title from it and the header holder is
 * bound to it afterwards. setupTabs gives five tabs a shared TabClickListener and selects the
 * first one. setupFragments creates five layout fragments, but this transaction adds only the
 * first three and shows only the record fragment.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.MatchHeaderHolder;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.fragment.BaseFragment;
import com.lanrevia.talkball.service.TitleBarHelper;
import com.lanrevia.talkball.utils.ToastUtils;

public class ReviewActivity extends BaseFragmentActivity implements
		OnClickListener {
	/**
	 * Built when the field is initialised, with this activity as its argument. It is the only
	 * click listener the five tabs receive.
	 */
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	
	public final Order getScheduleEntity(){
		return this.scheduleEntity;
	}
	private MatchHeaderHolder scheduleAdapter;

	private Order scheduleEntity;
	
	private TitleBarHelper loadingDialog;

	@Override
	protected final void setupScheduleInfo() {
		// The helper is named loadingDialog, but it is a TitleBarHelper whose right button is the
		// refresh drawable, handled in onClick.
		loadingDialog= new TitleBarHelper(this);
		loadingDialog.init(this, R.string.text_record, R.drawable.bar_button_refresh, -1);
		// No spaces are added, so the home team "Lions" and the away team "Tigers" give the title
		// "LionsVSTigers".
		loadingDialog.setTitle(new StringBuilder()
				.append(scheduleEntity.getHomeName()).append("VS")
				.append(scheduleEntity.getAwayName()).toString());
	}

	@Override
	protected final void setupTabs() {
		TextView recordsTab = (TextView) findViewById(R.id.review_tab_records);
		TextView trendsTab = (TextView) findViewById(R.id.review_tab_trends);
		TextView tasksTab = (TextView) findViewById(R.id.review_tab_tasks);
		TextView scripsTab = (TextView) findViewById(R.id.review_tab_script);
		TextView pointsTab = (TextView) findViewById(R.id.review_tab_points);


		this.tabViews = new TextView[] { recordsTab, trendsTab, tasksTab, scripsTab,
				pointsTab };
		recordsTab.setOnClickListener(tabClickListener);
		trendsTab.setOnClickListener(tabClickListener);
		tasksTab.setOnClickListener(tabClickListener);
		scripsTab.setOnClickListener(tabClickListener);
		pointsTab.setOnClickListener(tabClickListener);
		// Selecting index 0 matches fragments[0], the only fragment left visible by
		// setupFragments.
		tabViews[0].setSelected(true);
	}

	@Override
	protected final void setupFragments() {
		// only the first three fragments are added to the container
		fragments = new BaseFragment[] {
				BaseFragment.createForLayout(R.layout.match_record),
				BaseFragment.createForLayout(R.layout.match_trend),
				BaseFragment.createForLayout(R.layout.match_task),
				BaseFragment.createForLayout(R.layout.match_script),
				BaseFragment.createForLayout(R.layout.match_point) };

		// All three fragments share the container R.id.rootview. Hiding 1 and 2 leaves only the
		// record layout on screen.
		getSupportFragmentManager().beginTransaction()
		.add(R.id.rootview, fragments[0])
		.add(R.id.rootview, fragments[1])
		.add(R.id.rootview, fragments[2])
		.hide(fragments[2])
		.hide(fragments[1])
		.show(fragments[0]).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.cTitleRightButton:
			// Refresh only shows a hint toast and does not reload anything.
			ToastUtils.showToast(this, getString(R.string.tip_refresh_hint), Toast.LENGTH_SHORT);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.reviews);
		this.scheduleEntity = (Order) getIntent().getSerializableExtra(
				"schedule_entity");
		super.onCreate(savedInstanceState);
		// The header holder is bound to the same order after super.onCreate has run.
		scheduleAdapter=new MatchHeaderHolder(this);
		scheduleAdapter.bindViews();
		scheduleAdapter.bindMatch(scheduleEntity);
	}
}
