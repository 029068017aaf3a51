/*
 * Lists the user's orders, each row showing a title and subject. initTitleBar sets the layout,
 * finds the list and the empty label, and attaches an ArrayAdapter whose rows are inflated by
 * hand. onCreate then requests the order list once with the current token. The reply replaces the
 * adapter's contents, and the empty label shows only when no orders came back.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 我的预约: 预约过的比赛和话题
 */
@PageAnalytics(label = "我的预约")
public class MyOrderActiviy extends TitleActivity {
	ListView listView;
	TextView emptyView;
	ArrayAdapter<Order> adapter;

	@Override
	protected void initTitleBar() {
		setContentView(R.layout.activity_my_order);
		super.initTitleBar();
		setTitleText(R.id.tv_title, getString(R.string.my_order));
		listView = (ListView) findViewById(R.id.my_order_list);
		emptyView = (TextView) findViewById(R.id.my_order_empty);
		// Resource id 0 is passed because getView inflates listitem_order itself and never uses
		// the adapter's own layout.
		adapter = new ArrayAdapter<Order>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused; only new rows inflate listitem_order.
				if (convertView == null) {
					convertView = View.inflate(getContext(), R.layout.listitem_order, null);
				}
				Order order = getItem(position);
				((TextView) convertView.findViewById(R.id.order_title)).setText(order.getTitle());
				((TextView) convertView.findViewById(R.id.order_subject)).setText(order.getSubject());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadOrders();
	}

	private void loadOrders() {
		// A TreeMap hands the parameters to buildUrl sorted by key.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		String url = ApiClient.buildUrl("http://www.sportsapp.example/member/get_order_list", 1, false, params);
		ApiClient.getClient().get(url, new ApiCallback(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A missing order_list array ends up clearing the list and showing the empty
				// label.
				JSONArray array = response.optJSONArray("order_list");
				// The old orders are cleared first, so each reply replaces the list rather than
				// appending to it.
				adapter.clear();
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					Order order = new Order();
					order.setOrderId(object.optString("order_id"));
					order.setTitle(object.optString("title"));
					order.setSubject(object.optString("subject"));
					order.setState(object.optString("state"));
					adapter.add(order);
				}
				// For example, an order_list of 0 items shows the empty label, while 2 items hide
				// it.
				emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});
	}
}
