/*
 * Drives a banner ViewPager with one indicator dot per page. bindView must run first: it finds the
 * pager and dot layout in the given view, registers this object as the page listener and starts a
 * DelayedTask with SlideAutoPlayer after 5000 ms, which stop cancels. loadSlides builds ad pages
 * followed by live topic pages once, and page changes move the enabled dot through selectDot. The
 * click listeners on each page get this handler and the page's Team or Talk.
 */
package com.lanrevia.talkball.service;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.ViewPagerAdapter;
import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.bean.Team;
import com.lanrevia.talkball.emc.TopicChatEntry;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SlideViewHandler implements ViewPager.OnPageChangeListener {
	Context context;
	public SlideViewHandler(Context context) {
		this.context = context;
	}
	ViewPager viewPager;
	/**
	 * 当前dot
	 */
	int currentPage = 0;
	/**
	 * Same length as the page count; it stays null until showDots first runs, and while null or
	 * empty it lets loadSlides build pages.
	 */
	ImageView[] dots;
	/**
	 * 包含dot的布局
	 */
	private LinearLayout dotsLayout;
	private View rootView;
	boolean visible = false;
	private DelayedTask timer;
	TopicChatEntry chatHandler;
	
	/**
	 * Each ad becomes one page with the suffix area hidden; the tag holds its index in the ad
	 * list, and only the large image is clickable.
	 */
	private List<View> createPageViews(List<Team> ads) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < ads.size(); i++) {
			Team bean = ads.get(i);
			final View view = View.inflate(context, R.layout._slide_view_item,
					null);
			view.findViewById(R.id._suffix_container).setVisibility(View.GONE);
			ImageView large = ((ImageView) view
					.findViewById(R.id._large_image));
			ImageView small = ((ImageView) view
					.findViewById(R.id._small_image));
			TextView title = (TextView) view.findViewById(R.id._top_text);
			TextView dateView = (TextView) view.findViewById(R.id._center_text);
			TextView contentView = (TextView) view
					.findViewById(R.id._bottom_text);

			title.setText(bean.getTitle());
			dateView.setText(bean.getStartTime()+"-"+bean.getEndTime());
			contentView.setText(bean.getContent());
			ImageUtils.displayImage2(bean.getLargeImageUrl(), large, 0, false);
			ImageUtils.displayImage2(bean.getSmallImageUrl(), small, 0, false);

			large.setOnClickListener(new AdClickListener(this,bean));
			view.setTag(i);
			if (view != null) {
				views.add(view);
			}
		}
		return views;
	}

	/**
	 * Rebuilds the dots from scratch, all disabled, then enables the first; with num 0 the layout
	 * is hidden and selectDot(0) reaches into the empty array, which it catches and logs.
	 */
	private void showDots(int num) {
		if (dotsLayout != null) {
			if (num == 0) {
				dotsLayout.setVisibility(View.GONE);
			} else {
				dotsLayout.setVisibility(View.VISIBLE);
			}
			if (dotsLayout.getChildCount() > 0) {
				dotsLayout.removeAllViews();
			}

			dots = new ImageView[num];
			for (int i = 0; i < dots.length; i++) {
				ImageView dot = (ImageView) View.inflate(context,
						R.layout._dot_item, null);
				dot.setImageResource(R.drawable.ic_dot_selector);
				dots[i] = dot;
				dot.setEnabled(false);
				dotsLayout.addView(dot);
			}
			selectDot(0);
		}
	}

	/**
	 * Enables the new dot and disables the one at currentPage unless they are the same;
	 * currentPage is updated even when the index was out of range.
	 */
	private void selectDot(int position) {
		try {
			dots[position].setEnabled(true);
			if (position != currentPage) {
				dots[currentPage].setEnabled(false);
			}
		} catch (Exception e) {
			Log.e("SlideViewHandler", "dot数组越界");
			e.printStackTrace();
		}
		currentPage = position;
	}

	/**
	 * Only VISIBLE and GONE update the visible flag; INVISIBLE hides the view but leaves the flag
	 * as it was.
	 */
	public final void setVisible(int view) {
		rootView.setVisibility(view);
		switch (view) {
		case View.VISIBLE:
			visible = true;
			break;
		case View.GONE:
			visible = false;
			break;

		default:
			break;
		}
	}

	public final void bindView(View v) {
		rootView = v;
		this.viewPager = (ViewPager) rootView
				.findViewById(R.id._slide_view_pager);
		this.dotsLayout = (LinearLayout) rootView
				.findViewById(R.id._slider_chat_dots);
		viewPager.setOnPageChangeListener(this);
		timer = new DelayedTask(
				new SlideAutoPlayer(this), 5000L);
		timer.start(5000L);
	}

	/** 界面销毁时停止横幅轮播 */
	public final void stop() {
		timer.cancel();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public final void loadSlides(JSONArray topicJson, JSONArray adJson) {
		// Pages are built only while no dots exist, so calls after a non-empty load change
		// nothing.
		if (dots == null || dots.length == 0) {
			JsonDataParser jsonParser = JsonDataParser
					.getInstance();
			List<Talk> topics = jsonParser.parseLiveTopics(topicJson);
			List<Team> ads = JsonDataParser.getInstance()
					.parseAds(adJson);
			/**
			 * 最终的结果
			 */
			List<View> views = new ArrayList<View>();
			
			for (int i = 0; i < topics.size(); i++) {
				Talk topic = topics.get(i);
				List<Album> albums = topic.getAlbums();
				View view = null;
				// One album uses the plain layout; two or more use the extra layout and show the
				// second album with its own click listener; topics with no albums get no page.
				switch (albums.size()) {
				case 1: {
					view = View.inflate(context, R.layout._slide_view_item,
							null);
					break;
				}
				case 2:
				default: {
					view = View.inflate(context,
							R.layout._slide_view_item_extra, null);
					ImageView small_topic_right = ((ImageView) view
							.findViewById(R.id._suffix_image));
					TextView right_top_text = ((TextView) view
							.findViewById(R.id._suffix_text));
					ImageUtils.displayImage2(albums.get(1).getImageUrl(),
							small_topic_right, R.drawable.default_avatar,false);
					right_top_text.setText(albums.get(1).getName());
					small_topic_right
							.setOnClickListener(new HostClickListener(this,topic));
					break;
				}
				case 0:
					continue;
				}
				ImageView large = ((ImageView) view
						.findViewById(R.id._large_image));
				ImageView small = ((ImageView) view
						.findViewById(R.id._small_image));
				TextView title = (TextView) view.findViewById(R.id._top_text);
				TextView dateView = (TextView) view
						.findViewById(R.id._center_text);
				TextView contentView = (TextView) view
						.findViewById(R.id._bottom_text);

				ImageUtils.displayImage2(topic.getImageUrl(), large, 0, false);
				ImageUtils.displayImage2(albums.get(0).getImageUrl(), small,
						R.drawable.default_avatar,false);
				title.setText(albums.get(0).getName());
				String start = topic.getStartTime();
				String end = topic.getEndTime();
				// 取空格之后的 HH:mm 部分
				int beginIndex = start.indexOf(" ")+1;
				int len = 5;
				dateView.setText(start.substring(beginIndex,beginIndex+len)
						+ " ~ " + end.substring(beginIndex,beginIndex+len));
				contentView.setText(topic.getContent());
				view.setTag(i);
				large.setOnClickListener(new ChatClickListener(this,topic));
				small.setOnClickListener(new LoginOrUserClickListener(this,topic));
				if (view != null)
					views.add(view);
			}
			List<View> adViews = createPageViews(ads);
			// Inserting from the last ad down to index 0 keeps the ads in their order ahead of the
			// topics; with 2 ads and 3 topic pages, the ads take pages 0 and 1, the topics 2 to 4,
			// and 5 dots are made.
			for (int i = adViews.size()-1; i >=0;i--) {
				views.add(0, adViews.get(i));
			}
			PagerAdapter adapter = new ViewPagerAdapter(views);
			viewPager.setAdapter(adapter);
			showDots(views.size());
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * 载入直播话题和广告并显示横幅(onDataReceived 换赛事时先隐藏了它)
	 */
	public final void setData(JSONArray topicJson, JSONArray adJson) {
		loadSlides(topicJson, adJson);
		setVisible(View.VISIBLE);
	}

	public final void setCurrentItem(int item) {
		// Requires bindView to have run.
		viewPager.setCurrentItem(item);
	}


	@Override
	public void onPageSelected(int pos) {
		selectDot(pos);
	}
}
