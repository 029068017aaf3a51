/*
 * Shows image thumbnails from JSON items, loading img_thumb_url into each row's image with a
 * default poster, and tags the row with the full-size img_url.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

public final class ThumbnailAdapter extends ArrayAdapter<JSONObject> {

    public ThumbnailAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no holder, so findViewById runs on every bind.
            convertView = View.inflate(getContext(), R.layout.listitem_thumbnail, null);
        }

        JSONObject item = getItem(position);
        ImageUtils.displayImage2(JsonUtils.optStringFromObject(item, "img_thumb_url", null),
                (ImageView) convertView.findViewById(R.id.thumbnail), R.drawable.default_poster, false);
        // The full-size URL sits in the row tag, so a click handler can read it from the view
        // alone; each bind overwrites the tag of a reused row.
        convertView.setTag(JsonUtils.optStringFromObject(item, "img_url", null));

        return convertView;
    }
}
