/*
 * Lists the education levels for selection and keeps the chosen level as its index in
 * AccountSettingsAdapter.educationLevels. The index starts from the number parsed from the given
 * string and changes through setSelectedIndex; each row is drawn by a SelectorItemHolder kept in
 * the view's tag.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.utils.StringUtils;

public final class EducationLevelAdapter extends
        ArrayAdapter<String> {

    int selectedIndex;

    public EducationLevelAdapter(Context context, String education) {
        super(context, 0, AccountSettingsAdapter.educationLevels);
        selectedIndex = StringUtils.parseIntSafe(education);
    }

    public String getSelectedValue() {
        // Index 0, the empty entry, means no choice and gives an empty string; otherwise the index
        // itself is returned as text, e.g. 3 gives "3".
        return selectedIndex == 0 ? ""
                : String.valueOf(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Visible rows are rebound so they reflect the new selection.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == 0) {
            return false;
        }

        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // The first entry is empty, so that row is a disabled spacer.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            SelectorItemHolder holder = new SelectorItemHolder(
                    this);
            convertView = holder.createView(position);
            holder.bindView(position);
            convertView.setTag(holder);
        } else {
            SelectorItemHolder holder = (SelectorItemHolder) convertView
                    .getTag();
            holder.bindView(position);
        }

        return convertView;
    }
}
