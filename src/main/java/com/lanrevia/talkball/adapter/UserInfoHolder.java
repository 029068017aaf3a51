/*
 * Builds and fills one row of the user profile list. createView inflates the settings item layout
 * for labeled rows and makes a bare background view for spacers, whose view fields stay null.
 * bindView then sets the label, a value read from the adapter's user, and the arrow and divider
 * visibility.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.StringUtils;

final class UserInfoHolder {

    final UserInfoAdapter 	adapter;
    public TextView			labelView;
    private View 			dividerView;
    public TextView 		valueView;
    public ImageView 		arrowView;

    UserInfoHolder(UserInfoAdapter adapter) {
        this.adapter = adapter;
    }

    public View createView(int position) {
        View item;

        switch (adapter.getItemViewType(position)) {
            case 1:
                item = View.inflate(adapter.getContext(),
                        R.layout.settings_item, null);
                labelView = (TextView) item
                        .findViewById(R.id.settingsItemTitle);
                valueView = (TextView) item
                        .findViewById(R.id.settingsItemContent);
                arrowView = (ImageView) item
                        .findViewById(R.id.settingsItemArrow);
                dividerView = (View) item
                        .findViewById(R.id.settingsItemDivider);
                break;

            default:
                item = new View(adapter.getContext());
                item.setBackgroundResource(R.drawable.list_item_background);
                break;
        }

        return item;
    }

    public void bindView(int position) {
        if (adapter.getItemViewType(position) == 1) {
            labelView.setText(UserInfoAdapter.profileLabels[position]);

            switch (position) {
                case 1:
                    // The birthday row shows the user's country field.
                    valueView.setText(adapter.user.getCountry());
                    arrowView.setVisibility(View.GONE);
                    break;
                case 2:
                    // Education and income are stored as numbers that index the arrays in
                    // AccountSettingsAdapter, e.g. "2" picks the third education entry.
                    valueView
                            .setText(AccountSettingsAdapter.educationLevels[StringUtils
                                    .parseIntSafe(adapter.user.getCity())]);
                    arrowView.setVisibility(View.GONE);
                    break;
                case 3:
                    valueView
                            .setText(AccountSettingsAdapter.incomeRanges[StringUtils
                                    .parseIntSafe(adapter.user.getProvince())]);
                    arrowView.setVisibility(View.GONE);
                    break;
                case 5:
                    // Rows 5 and 6 have no value of their own, only an arrow.
                    arrowView.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    arrowView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // The divider is hidden above a spacer, e.g. on row 3 before spacer 4; the last row,
            // 6, always shows it, and the first check keeps getItem from being asked for position
            // 7.
            if (position != adapter.getCount() - 1
                    && adapter.getItemViewType(position + 1) == 0) {
                dividerView.setVisibility(View.INVISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
