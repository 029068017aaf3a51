/*
 * Feeds the video picker grid. Position 0 is a fixed record-video cell, and position n maps to
 * fragment.videos[n - 1]. ColumnCountLayoutListener sets the item height through setItemHeight,
 * which also sizes the fragment's image loader. getView reuses cells through an
 * ImageGridViewHolder kept in the view tag, and loads thumbnails through fragment.imageLoader.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.emc.video.RecyclingImageView;
import com.lanrevia.talkball.emc.video.VideoItem;

final class ImageGridAdapter extends BaseAdapter {
    final ImageGridFragment fragment;

    private final Context context;
    /**
     * The height stays 0 until the layout listener has measured the grid.
     */
    private int itemHeight = 0;
    private RelativeLayout.LayoutParams layoutParams;

    public ImageGridAdapter(ImageGridFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        // Until a height is known, images fill their cell in both directions.
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public void setItemHeight(int height) {
        // Layout passes that report an unchanged height return early, which avoids needless
        // rebuilding and redrawing.
        if (height == itemHeight) {
            return;
        }
        itemHeight = height;
        // All cells share this one params object, and it is replaced whenever the height changes.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                itemHeight);
        fragment.imageLoader.setImageSize(height);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra 1 is the record cell, so an empty video list still gives a count of 1.
        return fragment.videos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The record cell has no item. For example, position 3 returns videos[2].
        return position == 0 ? null : fragment.videos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ImageGridViewHolder holder;
        if (convertView == null) {
            holder = new ImageGridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.video_grid_layout, container, false);
            holder.image = (RecyclingImageView) convertView.findViewById(R.id.video_image);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.video_play_icon);
            holder.durationView = (TextView) convertView.findViewById(R.id.video_duration);
            holder.sizeView = (TextView) convertView.findViewById(R.id.video_size);

            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }

        // Recycled cells made before a height change still hold the old params, so the height is
        // compared and the params replaced.
        if (holder.image.getLayoutParams().height != itemHeight) {
            holder.image.setLayoutParams(layoutParams);
        }

        // The record cell hides the duration and play icon and shows a fixed label and image.
        if (position == 0) {
            holder.playIcon.setVisibility(View.GONE);
            holder.durationView.setVisibility(View.GONE);
            holder.sizeView.setText("拍摄录像");
            holder.image.setImageResource(R.drawable.ic_video_play_default);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            VideoItem item = fragment.videos.get(position - 1);
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(DateUtils.toTime(item.duration));
            holder.sizeView.setText(TextFormater.getDataSize(item.size));
            // The placeholder goes in first so a recycled cell does not show the previous video's
            // thumbnail while the new one loads.
            holder.image.setImageResource(R.drawable.ic_default_video);
            fragment.imageLoader.loadImage(item.thumbnailUrl, holder.image);
        }

        return convertView;
    }
}
