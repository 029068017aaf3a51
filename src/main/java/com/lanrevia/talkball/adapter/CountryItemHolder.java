/*
 * Holds the views of one CountryAdapter row: createView inflates the selector layout and caches
 * its label and icon, and bindView fills them for a position, so createView must run first.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;

import java.util.ArrayList;

final class CountryItemHolder {
    final CountryAdapter adapter;

    CountryItemHolder(CountryAdapter adapter) {
        this.adapter = adapter;
    }

    public final View createView() {
        View view = View.inflate(adapter.getContext(), R.layout.listitem_selector, null);
        label = (TextView) view.findViewById(R.id.label);
        marker = (ImageView) view.findViewById(R.id.icon);
        return view;
    }

    public final void bindView(int position) {
        String value = adapter.getItem(position);
        label.setText(value);

        // The marker shows only when the row's text is itself a key in the adapter's map with a
        // non-empty list under it.
        ArrayList<String> regions = adapter.regionsByCountry.get(value);
        if ((regions != null) && (regions.size() > 0)) {
            marker.setVisibility(View.VISIBLE);
        } else {
            marker.setVisibility(View.GONE);
        }
    }

    private TextView label;
    private ImageView marker;
}
