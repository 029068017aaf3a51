/*
 * Handles the server's reply to a join-group request and updates the popup list to match.
 * state_code 0 only shows a submitted notice. Code 1 marks the group as joined and moves its row
 * up. Any other code, or a failed request, shows the server's description or a generic failure
 * text.
 */
package com.lanrevia.talkball.adapter;

import com.loopj.android.http.TextHttpResponseHandler;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;

final class JoinGroupResponseHandler extends TextHttpResponseHandler {

	final PopupAdapter adapter;

	private final String groupId;

	JoinGroupResponseHandler(PopupAdapter a, String id) {
		this.adapter = a;
		this.groupId = id;
	}

	@Override
	public final void onSuccess(int status, Header[] headers, String content) {
		// A missing state_code defaults to -1, which falls into the failure branch.
		String cd = JsonUtils.optString(content, "state_code", "-1");
		if ("0".equals(cd)) {
			ToastUtils.showToast(adapter.getContext(),
					adapter.getContext().getText(R.string.apply_submitted),
					0);
		} else if ("1".equals(cd)) {
			/* refresh view */
			int pendingGroupIndex = 0;
			Talk item;
			// The scan remembers the index of the last pending-group title it has passed, and 0 if
			// none. The joined row is removed and reinserted at that index, just above that title.
			// Example: [X, pendingTitle, A, G] with G joined gives [X, G, pendingTitle, A].
			// Because that index is 1, a group title is also inserted there, giving [X,
			// groupTitle, G, pendingTitle, A]. The break stops the loop right after the list is
			// changed.
			for (int i = 0; i < adapter.getCount(); i++) {
				item = adapter.getItem(i);
				if (adapter.getContext().getText(R.string.pending_group)
						.equals(item.getName())) {
					pendingGroupIndex = i;
				} else if (groupId.equals(item.getGroupId())) {
					item.setJoined("Y");
					adapter.remove(item);
					adapter.insert(item, pendingGroupIndex);
					if (pendingGroupIndex == 1) {// add the group title row
						Talk groupTitle = new Talk();
						groupTitle
								.setName((String) adapter.getContext().getText(
										R.string.group));
						adapter.insert(groupTitle, pendingGroupIndex);
					}
					adapter.notifyDataSetChanged();
					break;
				}
			}

		} else {
			ToastUtils.showToast(adapter.getContext(), JsonUtils.optString(
					content, "state_desc",
					(String) adapter.getContext().getText(R.string.submit_failed)),
					0);
		}
	}

	@Override
	public final void onFailure(int status, Header[] headers, String error,
			Throwable e) {
		ToastUtils.showToast(adapter.getContext(),
				adapter.getContext().getText(R.string.submit_failed),
				0);
	}

}
