/*
 * Backs a single-choice list over AccountSettingsAdapter.incomeRanges, with position 0 drawn as a
 * disabled divider and the rest as selectable rows. selectedIndex holds the chosen position.
 * OptionItemHolder reads it to mark the checked row, and getValue reports it as a string.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.utils.StringUtils;

public final class NumberOptionAdapter extends ArrayAdapter<String> {

    public NumberOptionAdapter(Context context, String value) {
        super(context, 0, AccountSettingsAdapter.incomeRanges);
        selectedIndex = StringUtils.parseIntSafe(value);
    }

    public final String getValue() {
        // Index 0 is the divider, so it means no choice and maps to an empty string; index 2 gives
        // "2".
        return selectedIndex == 0 ? "" : String.valueOf(selectedIndex);
    }

    public final void setSelectedIndex(int value) {
        selectedIndex = value;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // The type depends only on the position, so whatever text sits in entry 0 is never shown.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OptionItemHolder holder = null;
        if (convertView == null) {
        	holder = new OptionItemHolder(this);
            convertView = holder.createView(position);
            holder.bindView(position);
            convertView.setTag(holder);
        } else {
        	holder = (OptionItemHolder) convertView.getTag();
            holder.bindView(position); 
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final boolean isEnabled(int position) {
        return getItemViewType(position) != 0;
    }

    int selectedIndex;
}
