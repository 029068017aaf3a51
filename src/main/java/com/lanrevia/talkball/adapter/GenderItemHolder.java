/*
 * Builds and binds one GenderAdapter row: createView picks a plain divider view or an inflated
 * selector row by item type, and bindView later fills only selector rows. Label, icon and divider
 * are set only for type 1, so a holder must be bound to positions of the type it was created for.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;

final class GenderItemHolder {
    final GenderAdapter adapter;

    GenderItemHolder(GenderAdapter adapter) {
        this.adapter = adapter;
    }

    public final View createView(int position) {
        View view;
        // Type 0 gets a bare View with a divider background and no children, which leaves label,
        // icon and divider null.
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
        // This check keeps divider holders, whose fields are null, from being touched.
        if (adapter.getItemViewType(position) == 1) {

            label.setText(GenderAdapter.genders[position]);
            if (adapter.gender == position) {
                icon.setImageResource(R.drawable.icon_selected_small);
            } else if ((adapter.gender == 0) && (position == 3)) {
                icon.setImageResource(R.drawable.icon_selected_small);
            } else {
                icon.setImageResource(R.drawable.icon_unselected_small);
            }

            // The last row hides its bottom divider; with four entries that is position 3.
            if (position == GenderAdapter.genders.length - 1) {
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
