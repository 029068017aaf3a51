/*
 * Handles responses for UserGameActivity's topic-list and match-list requests, telling them apart
 * by whether the request URI contains the topic-list endpoint. The third path segment from the end
 * of the URI picks between two update paths for each list. Every success, error and failure
 * callback ends with UserGameActivity.finishRefresh.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.JsonDataParser;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

final class UserGameResponseHandler extends BaseResponseHandler
{
	final UserGameActivity activity;

	UserGameResponseHandler(final UserGameActivity activity, final Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response)
	{
		// Splits the URI on "/", so params[params.length - 3] is the third segment from the end.
		final String[] params = getRequestURI().toString().split("/");
		if(getRequestURI().toString().contains("http://api.sportsapp.example/app/information/gettopiclist"))
		{
			final JSONArray topics = JsonUtils.optJSONArray(response, "topic_array", null);
			if(topics != null)
			{
				final List<Talk> talks = JsonDataParser.getInstance().parseTopicGroups(topics);
				// A "NULL" segment calls updateItems(talks, 0). Any other value calls
				// updateItems(talks, 1), or toasts the nothing-more message when the parsed page
				// is empty.
				switch(params[params.length - 3])
				{
					case "NULL":
						activity.topicAdapter.updateItems(talks, 0);
						break;
					default:
						if(talks.size() == 0)
						{
							ToastUtils.showToast(getContext(), activity.getString(R.string.footer_nothing_pull_up), Toast.LENGTH_SHORT);
						}
						else
							activity.topicAdapter.updateItems(talks, 1);
						break;
				}
			}
		}
		else
		{
			final JSONArray games = JsonUtils.optJSONArray(response, "game_array", null);
			if(games != null)
			{
				final List<Order> sechedule = JsonDataParser.getInstance().parseSchedule(games);
				switch(params[params.length - 3])
				{
					case "NULL":
						if(sechedule.size() != 0)
						{
							// Inserting from the last item down at index 0 keeps the server's
							// order at the top. For [a, b, c], c goes in first, then b, then a,
							// giving a, b, c, and setSelection(2) then selects c, the last new
							// row.
							for(int i = sechedule.size() - 1; i >= 0; i--)
								activity.matchAdapter.insert(sechedule.get(i), 0);

							((ListView) activity.listView.getRefreshableView()).setSelection(sechedule.size() - 1);
						}
						else
							ToastUtils.showToast(getContext(), activity.getString(R.string.footer_nothing_pull_down), Toast.LENGTH_SHORT);
						break;
					default:

						// Any other segment appends the whole schedule at the end. An empty
						// schedule adds nothing and shows no toast.
						activity.matchAdapter.addAll(sechedule);
						break;
				}
			}
		}
		UserGameActivity.finishRefresh(activity);
	}

	@Override
	public void handleError(Header[] headers, String response)
	{
		UserGameActivity.finishRefresh(activity);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error)
	{
		UserGameActivity.finishRefresh(activity);
	}
}
