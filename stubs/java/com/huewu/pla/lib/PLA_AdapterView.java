// Stand-in for the PLA multi-column list library's PLA_AdapterView (com.huewu.pla.lib): the base of
// MultiColumnListView, a vertical ScrollView that reports item taps to its OnItemClickListener.
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ScrollView;

public abstract class PLA_AdapterView<T extends Adapter> extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener onItemClickListener;

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** Reports a tap on the item view at position to the listener. */
	protected boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener == null) {
			return false;
		}
		view.playSoundEffect(android.view.SoundEffectConstants.CLICK);
		onItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
