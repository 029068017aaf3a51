/*
 * Holds the child views of one leaderboard row and fills them from the adapter's JSON object at a
 * position. createView must run first, because bind writes into the views it finds.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 通过Json字串动态地创建出一列基本不带格式的列表项
 */
final class JsonItemHolder extends StyledTextHelper {

    final JsonItemAdapter adapter;
    /**
     * 此条目的根元素
     */
    public View			rootView;
    /**
     * 顺序号
     */
    public TextView		orderView;
    /**
     * 名字
     */
    public TextView		nameView;
    /**
     * 数量
     */
    public TextView		countView;
    /**
     * 所属球队
     */
    public TextView		teamView;

    JsonItemHolder(JsonItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public View createView() {
        rootView = View.inflate(adapter.getContext(),
                R.layout.card_competition_leaderboard_item, null);

        orderView = (TextView) rootView.findViewById(R.id.boardItemOrder);
        nameView = (TextView) rootView.findViewById(R.id.boardItemName);
        countView = (TextView) rootView.findViewById(R.id.boardItemScore);
        teamView = (TextView) rootView.findViewById(R.id.boardItemTeam);

        return rootView;
    }

    @Override
    public void bind(Integer position) {
        JSONObject data = adapter.getItem(position);

        // A null item leaves the row showing whatever a recycled view last held.
        if (data != null) {
            // The order view and the row position go to the inherited styleTab before any text is
            // set.
            styleTab(adapter.getContext(), orderView, position.intValue());

            // Missing keys fall back to empty text, and to "0" for count.
            orderView.setText(JsonUtils.optStringFromObject(data, "order", ""));
            teamView.setText(JsonUtils.optStringFromObject(data, "team", ""));
            nameView.setText(JsonUtils.optStringFromObject(data, "name", ""));
            countView.setText(JsonUtils.optStringFromObject(data, "count", "0"));
        }
    }
}
