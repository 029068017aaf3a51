/*
 * Submits a quiz answer. onClick closes the score picker and sends leftScore and rightScore joined
 * as home,away, and PrizeAdapter also calls sendAnswer directly for choice options. On a
 * successful reply the answer is stored on the Prizes item and the list is redrawn.
 */
package com.lanrevia.talkball.fragment;

import android.app.Dialog;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Prizes;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 确认比分选择器选中的比分, 作为该竞猜的答案提交
 */
final class ConfirmClickListener implements View.OnClickListener {
	final QuizsFragment fragment;
	/**
	 * Passed to sendAnswer as the index into fragment.prizes.
	 */
	private final int prizeId;
	private final Dialog dialog;

	ConfirmClickListener(QuizsFragment fragment, int prizeId, Dialog dialog) {
		this.fragment = fragment;
		this.prizeId = prizeId;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Example: leftScore 2 and rightScore 1 send "2,1".
		sendAnswer(fragment, prizeId, fragment.leftScore + "," + fragment.rightScore);
	}

	/**
	 * 提交第 position 道竞猜的答案(比分为"主,客", 选择题为选项的 key), 成功后记为我的答案
	 */
	static void sendAnswer(final QuizsFragment fragment, int position, final String answer) {
		final Prizes prize = fragment.prizes.get(position);
		// TreeMap keeps the keys sorted (answer, id, token) for both the URL builder and the POST
		// body.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		params.put("id", prize.getId());
		params.put("answer", answer);
		String url = ApiClient.buildUrl("http://www.footchat.example/prizes/answer", 2, false, params);
		ApiClient.getClient().post(url, new RequestParams(params), new ApiCallback(fragment.getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// The server's msg is shown for success and failure alike.
				ToastUtils.show(context, response.optString("msg"));
				if (ApiClient.isSuccess(response)) {
					// "2,1" becomes {"2","1"}, which PrizeAdapter shows as "2 : 1"; an option key
					// with no comma becomes a one-element array.
					prize.setMember_answer(answer.split(","));
					fragment.adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
