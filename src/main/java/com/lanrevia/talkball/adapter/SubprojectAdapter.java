package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Subproject;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目页横排的子项目
 */
public class SubprojectAdapter extends BaseAdapter {
	private final Context context;
	private List<Subproject> subprojects = new ArrayList<Subproject>();

	public SubprojectAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Subproject> subprojects) {
		this.subprojects = subprojects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return subprojects.size();
	}

	@Override
	public Subproject getItem(int position) {
		return subprojects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.item_subproject, null);
		}
		((TextView) view.findViewById(R.id.subproject_title)).setText(subprojects.get(position).getTitle());
		return view;
	}
}
