/*
 * Fills the like entry of a MessageMenuPopup from the server's like data for the message. The
 * entry's text shows the count, and its tag stores the action that MessageMenuClickListener sends
 * on the next tap. Errors are ignored.
 */
package com.lanrevia.talkball.controls;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONObject;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

final class LikeResponseHandler extends BaseResponseHandler {
	final MessageMenuPopup menu;
	
	LikeResponseHandler(MessageMenuPopup menu, Context context) {
		super(context);
		this.menu = menu;
	}
	
	@Override
	public void handleSuccess(String response) {
		 final JSONObject zan_data = JsonUtils.optJSONObject(response, "zan_data", null);
		 if (zan_data != null) {
			 String zan_count = JsonUtils.optStringFromObject(zan_data, "zan_num", "0");
			 String zaned = JsonUtils.optStringFromObject(zan_data, "zaned", "N");
			 
			 // A message not yet liked (N) gets tag 1, and a liked one (Y) gets tag 0. For
			 // example, zan_num 3 with zaned Y shows the cancel text with (3) and tag 0. Any other
			 // zaned value leaves the entry unchanged.
			 if (zaned.equals("N")) {
				 menu.likeView.setText("赞(" + zan_count + ")");
				 menu.likeView.setTag("1");
			 } else if (zaned.equals("Y")) {
				 menu.likeView.setText("取消赞(" + zan_count + ")");
				 menu.likeView.setTag("0");
			 } 
		 }
	}
	
	@Override
	public void handleError(Header[] headers, String response) {}
}
