/*
 * Base for the "following" lists. createView inflates the layout, binds the bouncing list and the
 * title view, and sets the title to the no-attention text. Once the activity exists, initData runs
 * as a hook for subclasses, and bindListeners then makes this fragment the list's item-click
 * handler. Subclasses supply onItemClick; onClick is empty.
 */
package com.lanrevia.talkball.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.widget.BounceListView;

public abstract class FocusFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected BounceListView listView;
    protected TextView titleView;

    protected View createView() {
        View view = View.inflate(getActivity(), R.layout.fragment_focus, null);
        listView = (BounceListView) view.findViewById(R.id.bounceListView);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(getString(R.string.no_attention));
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView();
    }

    protected void initData() {
    }

    protected void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run by now, so listView exists. initData goes first, before
        // click handling is attached.
        initData();
        bindListeners();
    }

    @Override
    public void onClick(View view) {

    }
}
