/*
 * Base for the app's content fragments. A static factory maps a layout resource id to a concrete
 * subclass and stores that id in the fragment arguments. onCreate reads the id back and
 * onCreateView inflates it, so subclasses inherit their view creation. Each fragment reports page
 * start on resume and page end on pause to MobclickAgent, keyed by its runtime class name, and
 * takes request parameters through onDataReceived, which does nothing here.
 */
package com.lanrevia.talkball.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrevia.talkball.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class BaseFragment extends Fragment {

	private int layoutId;
	private String pageName;

	/**
	 * Builds the subclass registered for layoutId and passes the id in the arguments under
	 * bundle_layout, where onCreate reads it; arguments are restored when the system re-creates a
	 * fragment, unlike a field set here.
	 */
	public static BaseFragment createForLayout(int layoutId) {
		BaseFragment fragment = null;
		// layout resource id -> fragment showing that layout
		switch(layoutId){
		case R.layout.fragment_chat: fragment = new ChatFragment();      break;
		case R.layout.match_task: fragment = new CommentsFragment();  break;
		case R.layout.match_point: fragment = new DataFragment();      break;
		case R.layout.fragment_lives: fragment = new IntegralFragment();  break;
		case R.layout.match_record: fragment = new NewsFragment();      break;
		case R.layout.match_trend: fragment = new PictureFragment();   break;
		case R.layout.fragment_information: fragment = new ScheduleFragment();  break;
		case R.layout.match_script: fragment = new SquadFragment();     break;
		case R.layout.fragment_scores: fragment = new StrikerFragment();   break;
		case R.layout.fragment_dialog_room: fragment = new TopicFragment();     break;
		}
		Bundle args = new Bundle();
		args.putInt("bundle_layout", layoutId);
		fragment.setArguments(args);
		return fragment;
	}
	
	public BaseFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// A fragment built without the factory has no arguments and gets -1 here, so it has no
		// layout for onCreateView to inflate.
		layoutId = arguments != null ? arguments.getInt("bundle_layout") : -1;
		// The runtime class name, so each subclass is reported as its own page.
		pageName = getClass().getName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(layoutId, container, false);
	}
	
	public void onDataReceived(JSONObject requestData){
		// 子界面需要参数的,需要继承并重写该方法
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
}
