/*
 * Adapter for league standings rows held as JSON objects. A StandingsHolder builds each row and
 * fills it, and it is kept in the row's tag so recycled views are rebound without inflating again.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.json.JSONObject;

public final class StandingsAdapter extends ArrayAdapter<JSONObject> {

    public StandingsAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup arg2) {
        // The holder is typed as StyledTextHelper, so the tag cast below works for any subclass of
        // it.
        StyledTextHelper holder;
        if (convertView == null) {
            holder = new StandingsHolder(this);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else
            holder = (StyledTextHelper) convertView.getTag();
        // The int position is boxed to match bind(Integer).
        holder.bind(pos);
        return convertView;
    }
}
