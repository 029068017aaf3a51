/*
 * Lists Subproject items, each row showing only its title in the text view of item_subproject.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Subproject;

import java.util.List;

/**
 * 节目页横排的子项目
 */
public class SubprojectAdapter extends ArrayAdapter<Subproject> {
	public SubprojectAdapter(Context context) {
		super(context, 0);
	}

	/**
	 * Replaces the content with the given list: clear first, then addAll in list order.
	 */
	public void setData(List<Subproject> subprojects) {
		clear();
		addAll(subprojects);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are inflated only when no recycled view is passed; the title is set on every call.
		if (view == null) {
			view = View.inflate(getContext(), R.layout.item_subproject, null);
		}
		((TextView) view.findViewById(R.id.subproject_title)).setText(getItem(position).getTitle());
		return view;
	}
}
