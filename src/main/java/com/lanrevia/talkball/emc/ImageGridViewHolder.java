/*
 * Caches the four child views of one grid cell. ImageGridAdapter.getView finds them once and
 * stores the holder as the cell's tag.
 */
package com.lanrevia.talkball.emc;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.emc.video.RecyclingImageView;

final class ImageGridViewHolder {
    final ImageGridAdapter adapter;

    ImageGridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    RecyclingImageView image;
    ImageView playIcon;
    TextView durationView;
    TextView sizeView;
}
