/*
 * Builds and binds one NumberOptionAdapter row: createView makes a divider view for type 0 or
 * inflates a selector row for type 1, and bindView fills selector rows from incomeRanges. The
 * check icon follows the adapter's selectedIndex, so a setSelectedIndex followed by a redraw moves
 * the mark.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;

final class OptionItemHolder {
    final NumberOptionAdapter adapter;

    OptionItemHolder(NumberOptionAdapter adapter) {
        this.adapter = adapter;
    }

    public final View createView(int position) {
        View view;
        // A divider holder keeps label, icon and divider null, because only the type-1 branch
        // looks them up.
        switch (adapter.getItemViewType(position)) {
            case 0:
            default:
                view = new View(adapter.getContext());
                view.setBackgroundResource(R.drawable.listitem_divider);
                break;

            case 1:
                view = View.inflate(adapter.getContext(), R.layout.listitem_selector, null);
                label = (TextView) view.findViewById(R.id.label);
                icon = (ImageView) view.findViewById(R.id.icon);
                divider = view.findViewById(R.id.divider);
                break;
        }
        return view;
    }

    public final void bindView(int position) {
        // Divider positions are skipped because their holder has no child views to fill.
        if (adapter.getItemViewType(position) == 1) {

            label.setText(AccountSettingsAdapter.incomeRanges[position]);
            // Exactly one row is checked when selectedIndex is in range; 0 or an out-of-range
            // value checks none.
            if (adapter.selectedIndex == position) {
                icon.setImageResource(R.drawable.icon_selected_small);
            } else {
                icon.setImageResource(R.drawable.icon_unselected_small);
            }

            // The final entry drops its bottom divider; for an array of length n that is position
            // n-1.
            if (position == AccountSettingsAdapter.incomeRanges.length - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    private TextView label;
    private ImageView icon;
    private View divider;
}
