/*
 * Shows a pull-to-refresh feed of Weibo posts on the list from RefreshListFragment. loadData sets
 * refreshType "2" to fetch posts newer than the first item, and loadMore sets "1" to fetch posts
 * older than the last; both go through requestWeibos and share one callback. When scrolling stops,
 * autoPlayVisible picks the most visible row as the adapter's play position. Playback stops on
 * pause, stop, hide and destroy. refreshTask is posted once after refreshInterval and removed in
 * onDestroy, and a ScreenObserver reports screen-state changes to a listener that holds this
 * fragment.
 */
package com.lanrevia.talkball.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.common.lib.util.CollectionUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.ImageCacheAdapter;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Weibo;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.util.NetworkUtil;
import com.lanrevia.talkball.util.ScreenObserver;
import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.utils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SquareFragment extends RefreshListFragment implements AbsListView.OnScrollListener {

	List<Weibo> weibos = new ArrayList<Weibo>();
	ImageCacheAdapter adapter;

    /**
     * "2" asks for newer posts and any other value asks for older ones; requestWeibos reads it
     * when choosing the cursor.
     */
    String refreshType = "1";
    
    Runnable refreshTask = new RefreshRunnable(this);
    
    private ScreenObserver screenObserver;

	public boolean hidden;

    List<Weibo> cachedWeibos = new ArrayList<Weibo>();
    
    /**
     * 3600 × 1000 = 3,600,000 ms, so refreshTask first runs one hour after onActivityCreated.
     */
    int refreshInterval = 3600 * 1000;
    
    private ListView listView;

    Handler handler = new Handler();
    
    private String cursorId;
    
    boolean firstLoad = true;
    
    /**
     * An empty list sends no cursor and asks for the first page. With ids [30, 29, 28], a refresh
     * sends new_id=30 and a load-more sends old_id=28.
     */
    private void requestWeibos() {
        Map<String, String> param = new TreeMap<String, String>();
        if (weibos != null && weibos.size() != 0) {
            if ("2".equals(refreshType)) {
                cursorId = weibos.get(0).getW_id();
                param.put("new_id", cursorId);
            } else {
                cursorId = weibos.get(weibos.size() - 1).getW_id();
                param.put("old_id", cursorId);
            }
        }
        String token = TalkBallApplication.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            param.put("token", token);
        }
        String url = "http://www.footchat.example/weibo/getweibolist";
        url = ApiClient.buildUrl(url, 1, false, param);
        ApiClient.getClient().get(url, responseHandler);
    }

    /**
     * The single callback instance handles every request made by requestWeibos.
     */
    private ApiCallback responseHandler = new ProjectPagerAdapter(this,getActivity());

    @Override
    protected void loadData() {
        refreshType = "2";
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            requestWeibos();
        } else {
            ToastUtils.show(getActivity(), getResources().getString(R.string.refresh_pull_label_no_net));
            // Without a network, pull-to-load is turned off as well as the toast being shown.
            super.listView.setPullLoadEnabled(false);
        }
    }
    
    /**
     * Only a like is applied: the first post with the same w_id is marked liked and the whole list
     * is handed to the adapter again. An event with isZan false changes nothing.
     */
    public void onWeiboZanChanged(Weibo weibo) {
		if (weibo == null || CollectionUtils.isEmpty(weibos)) {
			return;
		}
		
		for (int i = 0; i < weibos.size(); i++) {
			if (weibo.isZan()) {
				if (weibo.getW_id().equals(weibos.get(i).getW_id())) {
		    		weibos.get(i).setZan(true);
					adapter.setData(weibos);
					break;
				}
			}
		}
    }
    
    @Override
    protected void loadMore() {
        refreshType = "1";

        requestWeibos();
    }

    /**
     * Returns early until onActivityCreated has cached listView and posts exist.
     */
    public void autoPlayVisible() {
    	if (listView == null || CollectionUtils.isEmpty(weibos))
    		return;
        int top = 0;
        if (listView == null) {
            top = 0;
        } else {
            top = listView.getTop();
        }
        int bottom = 0;
        if (listView == null) {
            bottom = 0;
        } else {
            bottom = top + listView.getHeight();
        }

        int visibleId = -1;
        if (listView.getChildCount() > 0) {
            int preLineH = listView.getChildAt(0).getHeight();
            int curTop = listView.getChildAt(0).getTop();
            // The first child counts as visible when it sits at the list top or its bottom edge
            // reaches half of bottom. With top 0 and height 1000, a child at -300 that is 600 tall
            // ends at 300 < 500, so the next position is chosen.
            if (curTop == top || curTop + preLineH >= bottom / 2.0F) {
                visibleId = listView.getFirstVisiblePosition();
            } else {
                visibleId = listView.getFirstVisiblePosition() + 1;
            }
        }

        // Nothing changes when the chosen row already has the play position or is already playing.
        // Otherwise every play flag is cleared before the new position is set.
        if (visibleId != -1 && visibleId != adapter.getPlayPosition()) {
            if (!weibos.get(visibleId).isPlay()) {
                for (int i = 0; i < weibos.size(); i++) {
                    weibos.get(i).setPlay(false);
                }
                adapter.setPlayPosition(visibleId);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops playback and clears the play position with -1; onDestroy calls this.
     */
    public void resetPlayback() {
        adapter.stopPlay();
        adapter.setPlayPosition(-1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs at least one post, because weibos.get(0) throws on an empty list. The first post is
     * marked as playing and the list scrolls to it.
     */
    public void resetToFirstItem() {
        if (listView != null) {
            for (int i = 0; i < weibos.size(); i++) {
                weibos.get(i).setPlay(false);
            }
            weibos.get(0).setPlay(true);
            listView.setSelection(0);
            adapter.setPlayPosition(0);
        }
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter must exist before loadData and the scroll listener, since callbacks and
		// autoPlayVisible use it.
		adapter = new ImageCacheAdapter(getActivity());
		super.listView.getRefreshableView().setAdapter(adapter);
		ListViewUtils.setListDivider(super.listView.getRefreshableView());

        super.listView.setPullLoadEnabled(true);
        loadData();
        super.listView.setOnScrollListener(this);

		handler.postDelayed(refreshTask, refreshInterval);
		
		super.listView.getRefreshableView().setRecyclerListener(new CommentResponseHandler(this));

        // Caching the inner ListView last means autoPlayVisible does nothing until setup is
        // complete.
        listView = super.listView.getRefreshableView();
		screenObserver = new ScreenObserver(getActivity());
		
		screenObserver.requestScreenStateUpdate(new ScreenStateListener(this));
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    handler.removeCallbacks(refreshTask);
	    screenObserver.stopScreenStateUpdate();
	    resetPlayback();
	}
	    
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		// Stored so that onResume does not redraw a hidden tab.
		this.hidden = hidden;
		if (!hidden)
			adapter.notifyDataSetChanged();
		else
			adapter.stopPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.stopPlay();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!hidden)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    switch (scrollState) {
	        // Autoplay is re-evaluated only when scrolling comes to rest, not during drag or
	        // fling.
	        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	            autoPlayVisible();
	            break;
	        default:	            
	            break;
	    }
	}

	@Override
	public void onStop() {
		super.onStop();
		adapter.stopPlay();
	}

}
