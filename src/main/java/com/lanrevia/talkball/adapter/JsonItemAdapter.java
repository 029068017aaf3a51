/*
 * Adapts a list of JSON objects into leaderboard rows; it starts empty, and items are added
 * through the ArrayAdapter methods. A JsonItemHolder is made for each new row view and kept in its
 * tag, and every call rebinds it to the given position.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.json.JSONObject;

/**
 * 通过Json字串动态地创建出一列基本不带格式的文本项，并按照显示顺序索引设置标题样式
 */
public final class JsonItemAdapter extends
        ArrayAdapter<JSONObject> {

    public JsonItemAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StyledTextHelper holder;

        if (convertView == null) {
            holder = new JsonItemHolder(this);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (StyledTextHelper) convertView.getTag();
        }

        holder.bind(position);

        return convertView;
    }
}
