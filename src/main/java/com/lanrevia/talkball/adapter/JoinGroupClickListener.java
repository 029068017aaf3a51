/*
 * Sends a join request for a group when its join button is tapped. The group id is read from the
 * button tag that PopupViewHolder.bind sets. The signed URL combines the application's password
 * with that id, and the reply goes to a JoinGroupResponseHandler tied to the same adapter and id.
 */
package com.lanrevia.talkball.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.utils.HttpUtils;

final class JoinGroupClickListener implements OnClickListener {

	final PopupAdapter adapter;

	JoinGroupClickListener(PopupAdapter a) {
		this.adapter = a;
	}

	@Override
	public final void onClick(View v) {
		String groupId = v.getTag().toString();
		// An empty tag means the row had no group id, so the request is skipped and only an error
		// is logged.
		if (TextUtils.isEmpty(groupId)) {
			Log.e("PopupAdapter", "加入按键的示例体育群id为 空 ！");
			return;
		}
		String url = HttpUtils
				.buildSignedUrl("http://api.sportsapp.example/liaogeqiu/chat/entergroup",
						TalkBallApplication.getInstance().getPassword(),
						groupId);
		HttpUtils.getClient().post(url,
				new JoinGroupResponseHandler(adapter, groupId));
	}

}
