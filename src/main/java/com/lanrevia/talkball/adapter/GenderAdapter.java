/*
 * Backs a four-row gender picker over the fixed genders array, where row 0 is a disabled divider
 * and rows 1 to 3 are choices. The current choice lives in gender, which is set from a string at
 * construction or by setGender. GenderItemHolder reads it to draw the check icons, and getValue
 * turns it back into a string.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.utils.StringUtils;

/**
 * 性别选择
 *
 */
public final class GenderAdapter extends ArrayAdapter<String> {

    public GenderAdapter(Context context, String value) {
        super(context, 0, genders);
        gender = StringUtils.parseIntSafe(value);
    }

    public final String getValue() {
        // Index 3 and value 0 both stand for the last option. setGender(3) yields "0", and
        // GenderItemHolder marks row 3 when gender is 0, so the value round-trips.
        return gender == 3 ? "0" : String.valueOf(gender);
    }

    public final void setGender(int gender) {
        this.gender = gender;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        try {
            String item = getItem(position);
            // Only the first array entry is type 0, the divider. A failure inside getItem also
            // falls back to 0.
            if (!"空".equals(item)) {
                return 1;
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GenderItemHolder holder = null;
        if (convertView == null) {
            holder = new GenderItemHolder(this);
            convertView = holder.createView(position);
            holder.bindView(position);
            convertView.setTag(holder);
        } else {
            holder = (GenderItemHolder) convertView.getTag();
            holder.bindView(position);
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Two types let the list recycle divider views and selector views apart, so the holder
        // taken from a reused view always matches its type.
        return 2;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Divider rows can't be clicked, so a tap can only land on a real choice.
        return getItemViewType(position) != 0;
    }

    static final String[] genders = new String[]{"空", "男", "女", "保密"};

    int gender;
}
