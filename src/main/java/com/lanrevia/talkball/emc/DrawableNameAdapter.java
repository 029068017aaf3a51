/*
 * List adapter whose items are drawable resource names. getView inflates expression_item when no
 * view is recycled. It then looks the name up as a drawable in the app's own package and shows the
 * result in that layout's image view.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanrevia.talkball.R;

import java.util.List;

/**
 * Shows drawables looked up by their resource names.
 * 
 */
public final class DrawableNameAdapter extends ArrayAdapter<String> {
	public DrawableNameAdapter(Context context, int resource, List<String> objects) {
		super(context, 1, objects);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent){
		// Recycled rows are reused as they are; only the image is replaced.
		if (convertView == null){
			convertView = View.inflate(getContext(), R.layout.expression_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		String drawableName = getItem(position);
		// getIdentifier returns 0 when no drawable has this name.
		int resId = getContext().getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName());
		imageView.setImageResource(resId);

		return convertView;
	}
}
