/*
 * Loads the commentary content for the match of the hosting ReviewActivity. Once the activity
 * exists, the fragment finds the progress bar, web view and error text, builds a signed URL from
 * the match id and starts an asynchronous GET answered by CommentsLoadHandler. A failure while
 * starting the request shows the error text, and the web view is destroyed together with the
 * fragment.
 */
package com.lanrevia.talkball.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.ResponseHandlerInterface;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.ReviewActivity;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.utils.HttpUtils;

public class CommentsFragment extends BaseFragment {
    View rootView;
    WebView webView;
    TextView errorView;
    ProgressBar progressBar;
    private ResponseHandlerInterface responseHandler = new CommentsLoadHandler(this, getActivity());

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        this.rootView = getView().findViewById(R.id.comments_root);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.comments_progress);
        this.webView = (WebView) rootView.findViewById(R.id.comments_webview);
        this.errorView = (TextView) getView().findViewById(R.id.comments_error);
        	
        // A cast to ReviewActivity that fails, a null schedule entity or a failure while building
        // the URL all end in the visible error text instead of a crash.
        try {
        	ReviewActivity activity = (ReviewActivity) getActivity();
        	Order scheduleEntity = activity.getScheduleEntity();
        	String url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getshenpingcontent", scheduleEntity.getMatchId());
			HttpUtils.getClient().get(url, responseHandler);
		} catch (Exception e) {
			this.errorView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The web view is hidden before destroy, so the released view is not drawn.
		this.webView.setVisibility(View.GONE);
		this.webView.destroy();
	}
}
