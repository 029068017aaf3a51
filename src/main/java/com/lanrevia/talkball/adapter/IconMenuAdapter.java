/*
 * Shows a menu of text rows, each paired with a fixed icon chosen by its position. getView
 * inflates the row once and caches its icon and label in an IconMenuItemHolder kept as the view
 * tag. On reuse it reads them back before binding.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;

public final class IconMenuAdapter extends ArrayAdapter<String> {

    public IconMenuAdapter(Context context, String[] data) {
        super(context, 0, data);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        IconMenuItemHolder holder = null;
        if (convertView == null) {
        	holder = new IconMenuItemHolder(this);
        	// Inflating with a null parent means the root's own layout params in the XML are not
        	// applied here.
        	holder.root = View.inflate(holder.adapter.getContext(), R.layout.listitem_iconmenu, null);
        	holder.icon = (ImageView) holder.root.findViewById(R.id.item_icon);
        	holder.label = (TextView) holder.root.findViewById(R.id.item_label);
        	convertView = holder.root;
            convertView.setTag(holder);
        } else {
        	holder = (IconMenuItemHolder) convertView.getTag();
        }

        String label = holder.adapter.getItem(position);
        // An empty or null label skips binding entirely, so a recycled view keeps its previous
        // text and icon.
        if (!TextUtils.isEmpty(label)) {
        	holder.label.setText(label);
            // Icons are tied to positions 0 to 3, so the data array order must match. Positions
            // past 3 keep whatever icon the layout or the recycled view already had.
            switch (position) {
            case 0:
            	holder.icon.setImageResource(R.drawable.icon_anchor_search);
                break;

            case 1:
            	holder.icon.setImageResource(R.drawable.icon_player_search);
                break;

            case 2:
            	holder.icon.setImageResource(R.drawable.icon_fans_search);
                break;
                
            case 3:
            	holder.icon.setImageResource(R.drawable.icon_follow_club_search);    
                break;
            }
        }

        return convertView;
    }
}
