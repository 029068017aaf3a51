/*
 * Builds and binds one row of an EducationLevelAdapter: createView makes a divider view for type 1
 * or an inflated selector row otherwise, and bindView fills selector rows from
 * AccountSettingsAdapter.educationLevels. The check mark follows the adapter's selectedIndex,
 * compared with the row position.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;

final class SelectorItemHolder {
	final EducationLevelAdapter adapter;
	
	private TextView label;
	private ImageView icon;
	private View divider;
	
	SelectorItemHolder(EducationLevelAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final View createView(int position) {
        View view;
        // Any type other than 1 becomes a bare divider view, leaving the three child fields null.
        switch (adapter.getItemViewType(position)) {
            case 1:
                view = View.inflate(adapter.getContext(), R.layout.listitem_selector, null);
                label = (TextView) view.findViewById(R.id.label);
                icon = (ImageView) view.findViewById(R.id.icon);
                divider = view.findViewById(R.id.divider);
                break;
            case 0:
            default:
                view = new View(adapter.getContext());
                view.setBackgroundResource(R.drawable.listitem_divider);
                break;
        }
        return view;
    }
	
    public final void bindView(int position) {
        // Only selector rows are bound, since divider holders never looked up a label, icon or
        // divider.
        if (adapter.getItemViewType(position) == 1) {
            
            // The text is taken straight from the shared array by position, so the adapter's items
            // and educationLevels must stay in the same order.
            label.setText(AccountSettingsAdapter.educationLevels[position]);
            if (adapter.selectedIndex == position) {
                icon.setImageResource(R.drawable.icon_selected_small);
            } else {
                icon.setImageResource(R.drawable.icon_unselected_small);
            }
            
            // The last entry hides its divider; for an array of length n that is position n-1.
            if (position == AccountSettingsAdapter.educationLevels.length - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
