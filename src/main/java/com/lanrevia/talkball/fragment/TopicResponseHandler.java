/*
 * Turns a topic list response into adapter updates for TopicFragment and ends the fragment's
 * refresh on each handled outcome. Two paging markers read from the request path decide which
 * update direction the adapter gets. An empty page shows an empty-list toast, and a server error
 * shows the response's state_desc or a fallback message.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.JsonDataParser;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

final class TopicResponseHandler extends BaseResponseHandler {
	final TopicFragment fragment;

	TopicResponseHandler(TopicFragment topicFragment, Context context) {
		super(context);
		this.fragment = topicFragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void handleSuccess(String response) {
		final JSONArray topicArray = JsonUtils.optJSONArray(response,
				"topic_array", null);
		// the request path carries two paging markers; "NULL" means the marker is unset
		final String[] pathSegments = getRequestURI()
				.toString().split("/");
		// topEdgeTitle is the third-from-last path segment and bottomEdgeTitle the fourth-from-last, so the path
		// needs at least four segments.
		final String topEdgeTitle = pathSegments[(-3 + pathSegments.length)];
		// For example, segments ending in "5", "NULL", "x", "y" give topEdgeTitle "NULL" and
		// bottomEdgeTitle "5", so only updateItems with -1 runs.
		final String bottomEdgeTitle = pathSegments[(-4 + pathSegments.length)];
		if ((topicArray == null) || (topicArray.length() == 0)) {
			fragment.onRefreshComplete();
			// An empty page clears the list only when both markers are unset, so an empty paged
			// load keeps the rows already shown.
			if (("NULL".equals(topEdgeTitle)) && ("NULL".equals(bottomEdgeTitle)))
				fragment.adapter.clearItems();
			ToastUtils.showToast(this.fragment.getActivity(), this.fragment
					.getActivity().getText(R.string.error_empty_list),
					Toast.LENGTH_SHORT);
		} else {
			List groupList = JsonDataParser.getInstance()
					.parseTopicGroups(topicArray);
			// Both markers "NULL" passes 0, a set topEdgeTitle passes 1, and a set bottomEdgeTitle passes -1.
			if (("NULL".equals(topEdgeTitle)) && ("NULL".equals(bottomEdgeTitle))) {
				this.fragment.adapter.updateItems(groupList, 0);
			}
			// These checks are independent: if both markers are set, updateItems runs twice, first
			// with 1 and then with -1.
			if (!("NULL".equals(topEdgeTitle))) {
				this.fragment.adapter.updateItems(groupList, 1);
			}
			if (!("NULL".equals(bottomEdgeTitle))) {
				this.fragment.adapter.updateItems(groupList, -1);
			}
			this.fragment.onRefreshComplete();
		}
	}

	@Override
	public final void handleError(Header[] headers, String response) {
		fragment.onRefreshComplete();
		// The toast shows state_desc from the error body, falling back to the server-unavailable
		// string.
		ToastUtils
				.showToast(
						fragment.getActivity(),
						JsonUtils
								.optString(response, "state_desc",
										(String) fragment
												.getActivity()
												.getText(
														R.string.error_server_temporarily_unavailable)),
						Toast.LENGTH_SHORT);
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String response, Throwable throwable) {
		// On a transport failure the refresh is completed and no toast is shown.
		this.fragment.onRefreshComplete();
	}
}
