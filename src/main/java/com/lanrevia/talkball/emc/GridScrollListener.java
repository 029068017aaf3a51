/*
 * Pauses the fragment's thumbnail loading while the grid flings, unless MediaLoadPolicy allows
 * loading during flings. Loading resumes in every other scroll state.
 */
package com.lanrevia.talkball.emc;

import android.widget.AbsListView;

import com.lanrevia.talkball.emc.video.MediaLoadPolicy;

final class GridScrollListener implements AbsListView.OnScrollListener {
    final ImageGridFragment fragment;

    GridScrollListener(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
    		if(!MediaLoadPolicy.canLoadWhileFlinging()) {
    			fragment.imageLoader.setPauseWork(true);
    		}
    	} else {
    		fragment.imageLoader.setPauseWork(false);
    	}
    }
}
