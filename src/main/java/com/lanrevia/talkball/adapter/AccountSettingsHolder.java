/*
 * Builds and fills one row of the account settings list. createView inflates the settings item
 * layout for item rows and makes a bare background view for spacers; bindData then writes the
 * label for the position and a value taken from the adapter's account. Both read the row type from
 * the adapter, and the view fields are set only for item rows, so bindData must follow createView
 * on the same holder.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.StringUtils;

/**
 * 设置页面列表holder
 */
public final class AccountSettingsHolder {

    final AccountSettingsAdapter adapter;
    public TextView 		labelView;
    private View 			dividerView;
    public ImageView 		avatarView;
    public TextView			valueView;
    public ImageView 		arrowView;

    public AccountSettingsHolder(AccountSettingsAdapter adapter) {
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
                avatarView = (ImageView) item
                        .findViewById(R.id.settingsItemAvatar);
                valueView = (TextView) item
                        .findViewById(R.id.settingsItemContent);
                arrowView = (ImageView) item
                        .findViewById(R.id.settingsItemArrow);
                dividerView = (View) item
                        .findViewById(R.id.settingsItemDivider);
                break;

            default:
                // Spacer rows get a plain view with no child views, so the holder's view fields
                // stay null.
                item = new View(adapter.getContext());
                item.setBackgroundResource(R.drawable.list_item_background);
                break;
        }

        return item;
    }

    public void bindData(int position) {
        // Spacer rows have nothing to fill.
        if (adapter.getItemViewType(position) != 0) {
            labelView.setText(AccountSettingsAdapter.profileFields[position]);
            // Visibility is reset on every bind because a recycled row may still carry the avatar
            // or arrow settings of another position.
            avatarView.setVisibility(View.GONE);
            valueView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);

            switch (position) {
                case 1:
                    // The avatar row shows the image instead of text, and the avatar URL is also
                    // kept as the image view's tag.
                    avatarView.setVisibility(View.VISIBLE);
                    valueView.setVisibility(View.GONE);
                    valueView.setText(adapter.account.getAvatar());
                    avatarView.setTag(adapter.account.getAvatar());
                    ImageUtils.displayImage2(adapter.account.getAvatar(), avatarView, R.drawable.avatar_default, false);
                    break;
                case 2:
                    valueView.setText(adapter.account.getNick());
                    // The nickname row is disabled in the adapter, so it shows no arrow.
                    arrowView.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    valueView.setText(adapter.account.getCountry());
                    break;
                case 5:
                    // The stored value is a number used as an index into educationLevels, e.g. "4"
                    // picks the fifth entry.
                    valueView
                            .setText(AccountSettingsAdapter.educationLevels[StringUtils
                                    .parseIntSafe(adapter.account.getCity())]);
                    break;
                case 6:
                    valueView
                            .setText(AccountSettingsAdapter.incomeRanges[StringUtils
                                    .parseIntSafe(adapter.account.getProvince())]);
                    break;
                case 7:
                    // Sex codes "1", "2" and "0" map to the male, female and secret strings; any
                    // other value, null included, shows empty text.
                    if ("1".equals(adapter.account.getSex())) {
                        valueView.setText(adapter.getContext().getText(R.string.male));
                    } else if ("2".equals(adapter.account.getSex())) {
                        valueView.setText(adapter.getContext().getText(R.string.female));
                    } else if ("0".equals(adapter.account.getSex())) {
                        valueView.setText(adapter.getContext().getText(R.string.secret));
                    } else {
                    	valueView.setText("");
                    }
                    break;
                case 8:
                    valueView.setText(adapter.account.getAddress());
                    break;
                case 9:
                    valueView.setText(adapter.account.getSignature());
                    break;
                case 11:
                    // The password row has no value to show.
                    valueView.setText("");
                    break;
                case 12:
                    valueView.setText(adapter.account.getEmail());
                    break;
                case 13:
                    valueView.setText(adapter.account.getPhone());
                    break;
                default:
                    break;
            }

            // The divider is hidden above a spacer and on the last row: position 9 is followed by
            // spacer 10, and position 13 asks for 14, which the adapter treats as a spacer.
            if (adapter.getItemViewType(position + 1) == 0) {
                dividerView.setVisibility(View.INVISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
