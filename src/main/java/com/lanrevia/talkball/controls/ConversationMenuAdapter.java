/*
 * Renders each menu string of ConversationMenuPopup as a centered 14sp TextView with 10dp padding.
 * It takes its context from the popup. A recycled view is reused as it is, and only its text is
 * replaced.
 */
package com.lanrevia.talkball.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.DensityUtils;

final class ConversationMenuAdapter extends ArrayAdapter<String> {
    final ConversationMenuPopup popup;
    
    public ConversationMenuAdapter(ConversationMenuPopup popup, Context context, String[] objects) {
        // Resource id 0 is passed because getView builds its own TextView instead of inflating a
        // layout.
        super(context, 0, objects);
        this.popup = popup;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(popup.context);
            int padding = DensityUtils.dipToPx(popup.context, 10.0F);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14.0F);
            textView.setTextColor(popup.context.getResources().getColor(R.color.menu_text_color));
        } else {
            textView = (TextView) convertView;
        }

        textView.setText(getItem(position));
        return textView;
    }
}
