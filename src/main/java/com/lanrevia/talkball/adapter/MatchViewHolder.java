/*
 * Binds one match statistic row: the item name plus the home and away values from host_data and
 * guest_data. A "*" value shows that side's logo instead of numbers. Otherwise both numbers
 * appear, with a pair of bars sized from them. createView must run before bind, because bind uses
 * the views it looks up.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.WidthImageView;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

final class MatchViewHolder extends StyledTextHelper {
	final EventAdapter adapter;
	public ImageView homeLogo;
	public TextView homeName;
	public ImageView awayLogo;
	public TextView awayName;
	public TextView itemName;
	public WidthImageView homeBar;
	public WidthImageView awayBar;

	MatchViewHolder(EventAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final View createView() {
		View view = View.inflate(adapter.getContext(), R.layout.event_item_match, null);
		homeLogo = (ImageView) view.findViewById(R.id.center_home_logo);
		homeName = (TextView) view.findViewById(R.id.center_home_name);
		awayLogo = (ImageView) view.findViewById(R.id.center_away_logo);
		awayName = (TextView) view.findViewById(R.id.center_away_name);
		itemName = (TextView) view.findViewById(R.id.center_item_name);
		homeBar = (WidthImageView) view.findViewById(R.id.center_home_bar);
		awayBar = (WidthImageView) view.findViewById(R.id.center_away_bar);
		return view;
	}

	@Override
	public final void bind(Integer position) {
		JSONObject item = adapter.getItem(position);
		if (item != null) {
			itemName.setText(JsonUtils.optStringFromObject(item, "item_name", ""));	//设置项目名称
			String homeData = JsonUtils.optStringFromObject(item, "host_data", "");	//主队数据
			String awayData = JsonUtils.optStringFromObject(item, "guest_data", "");	//客队数据
			// The home check comes first, so if both sides hold "*" only the home logo appears.
			if ("*".equals(homeData)) {
				// Each branch sets all six views, because a recycled row keeps whatever the
				// previous item left visible.
				homeLogo.setVisibility(View.VISIBLE);
				awayLogo.setVisibility(View.GONE);
				homeName.setText("");
				awayName.setText("");
				homeBar.setVisibility(View.GONE);
				awayBar.setVisibility(View.GONE);
			} else if ("*".equals(awayData)) {
				homeLogo.setVisibility(View.GONE);
				awayLogo.setVisibility(View.VISIBLE);
				homeName.setText("");
				awayName.setText("");
				homeBar.setVisibility(View.GONE);
				awayBar.setVisibility(View.GONE);
			} else {
				homeLogo.setVisibility(View.GONE);
				awayLogo.setVisibility(View.GONE);
				homeName.setText(homeData);
				awayName.setText(awayData);
				homeBar.setVisibility(View.VISIBLE);
				awayBar.setVisibility(View.VISIBLE);
				// Each bar gets its own side's value first and the other side's value second, so
				// the two calls mirror each other.
				homeBar.setSizes(homeData, awayData);
				awayBar.setSizes(awayData, homeData);
			}
		}
	}
}
