/*
 * Wraps a ListView without dividers in a full-width popup that has a drawable background and its
 * own animation style. The PopupAdapter is created once and reused. setItems swaps its contents,
 * and the click listener is set directly on the list, so the same popup can be refilled and shown
 * again.
 */
package com.lanrevia.talkball.controls;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.PopupAdapter;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.utils.DensityUtils;

/**
 * A fixed 324dp list with 12dp top padding, filled by a PopupAdapter through setItems. Items do
 * nothing until setOnItemClickListener is called.
 */
public final class ItemListPopup extends PopupWindow {
	private Context context;
	private PopupAdapter itemAdapter;
	private ListView listView;
	
    public ItemListPopup(final Activity context) {
		super(context);
		this.context = context;
		
		itemAdapter = new PopupAdapter(this.context);
		listView = new ListView(this.context);
		listView.setDivider(null);
		// Only the top is padded, and the value is converted from dp so that the gap scales with
		// screen density.
		listView.setPadding(0, DensityUtils.dipToPx(this.context, 12.0F), 0, 0);
		listView.setSelector(R.drawable.common_selector);
		// Turns off the over-scroll effect at both ends of the list.
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setAdapter(itemAdapter);
		
		setContentView(listView);
		
		setFocusable(true);
		setOutsideTouchable(true);
		setWidth(WindowManager.LayoutParams.FILL_PARENT);
		// The height is fixed rather than wrap-content, so a long list scrolls inside the 324dp
		// area instead of making the popup taller.
		setHeight(DensityUtils.dipToPx(this.context, 324.0F));
		setFocusable(true);
		setAnimationStyle(R.style.trans_alpha_animation_0_50);
		setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.alpha_60_black));
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    	listView.setOnItemClickListener(listener);
    }

    /**
     * 换上要列出的行(标题行和群)
     */
    public final void setItems(List<Talk> items) {
    	// Clearing before adding makes each call a full replacement of the rows rather than an
    	// append.
    	itemAdapter.clear();
    	itemAdapter.addAll(items);
    }
    
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
