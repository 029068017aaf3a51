/*
 * Base fragment that can inflate any layout id it is given, and also acts as a factory that maps
 * layout ids to fragment classes. The layout id arrives in the arguments Bundle under
 * BUNDLE_LAYOUT, or, when no argument is set, as an Integer stored earlier through setParams.
 * onCreate resolves the id and onCreateView inflates it. Page-view start and end are reported from
 * onResume and onPause and from hide/show changes, skipping hidden fragments.
 */
package com.lanrevia.talkball.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.fragment.ChatFragment;
import com.lanrevia.talkball.fragment.CommentsFragment;
import com.lanrevia.talkball.fragment.DataFragment;
import com.lanrevia.talkball.fragment.MessageFragment;
import com.lanrevia.talkball.fragment.MyFragment;
import com.lanrevia.talkball.fragment.PorjectFragment;
import com.lanrevia.talkball.fragment.QuizsFragment;
import com.lanrevia.talkball.fragment.SquadFragment;
import com.lanrevia.talkball.fragment.SquareFragment;

public class BaseFragment extends BindingFragment {
	private static final String BUNDLE_LAYOUT = "bundle_layout";
	private Object mParams = null;
	private String TAG;
	private int mLayoutId;
	private Toast mToast;


	/**
	 * An unknown layout id returns null with no arguments set. The four room-page layouts get a
	 * plain BaseFragment, which just inflates the given layout.
	 */
	public static Fragment getInstance(int layoutId) {
		Fragment fragment = null;
		switch (layoutId) {
		case R.layout.fragment_comments:
			fragment = new CommentsFragment();
			break;
		case R.layout.fragment_squad:
			fragment = new SquadFragment();
			break;
		case R.layout.fragment_square:
			fragment = new SquareFragment();
			break;
		case R.layout.fragment_my:
			fragment = new MyFragment();
			break;
		case R.layout.fragment_messages:
			fragment = new MessageFragment();
			break;
		case R.layout.fragment_project:
			fragment = new PorjectFragment();
			break;
		case R.layout.fragment_data:
			fragment = new DataFragment();
			break;
		case R.layout.fragment_chat:
			fragment = new ChatFragment();
			break;
		case R.layout.fragment_quizs:
			fragment = new QuizsFragment();
			break;
		// 节目房间的这几页只显示各自的布局
		case R.layout.fragment_share_web_view:
		case R.layout.fragment_chat_room_hostess_talk:
		case R.layout.fragment_media_browser:
		case R.layout.leaverings_of_chat_room:
			fragment = new BaseFragment();
			break;

		default:
			break;
		}
		if (fragment != null) {
			Bundle bundle = new Bundle();
			bundle.putInt(BUNDLE_LAYOUT, layoutId);
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	public Object getParams() {
		return mParams;
	}

	public void setParams(Object params) {
		// Accepts only null, Integer, Bundle or any array, and throws IllegalArgumentException for
		// anything else. The getters below cast without checking, so calling getParamsAsBundle
		// while an array is stored throws ClassCastException.
		if (null != params && !(params instanceof Integer || params instanceof Bundle || params.getClass().isArray())) {
			throw new IllegalArgumentException();
		}
		mParams = params;
	}
	
	public Object[] getParamsAsObjects() {
		final Object params = mParams;
		return (Object[]) params;
	}

	/**
	 * Returns the stored value and clears it, so it is consumed once and a later call returns
	 * null.
	 */
	public Object[] popParamsAsObjects() {
		final Object params = mParams;
		mParams = null;
		return (Object[]) params;
	}

	public Bundle getParamsAsBundle() {
		final Object params = mParams;
		return (Bundle) params;
	}

	public Bundle popParamsAsBundle() {
		final Object params = mParams;
		mParams = null;
		return (Bundle) params;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		Bundle bundle = getArguments();
		// getInt returns 0 when the key is missing, so both -1 (no arguments) and 0 fall back to
		// an Integer from setParams. For that fallback to work, setParams must run before
		// onCreate.
		mLayoutId = bundle != null ? bundle.getInt(BUNDLE_LAYOUT) : -1;
		if (mLayoutId == -1 || mLayoutId == 0) {
			Object data = getParams();
			if (data instanceof Integer) {
				mLayoutId = (Integer) data;
			}
		}
		TAG = getClass().getName();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mLayoutId must be a real layout resource by this point; a leftover -1 or 0 makes inflate
		// throw.
		return inflater.inflate(mLayoutId, container, false);
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToast(CharSequence msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public void showToast(CharSequence msg, int duration) {
		mToast.setText(msg);
		mToast.setDuration(duration);
		mToast.show();
	}

	public void setToast(Toast toast) {
		mToast = toast;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Activity activity = getActivity();
		//在Activity上层时才记录单纯的Fragment转换
		if (!(activity instanceof BaseActivity) || ((BaseActivity) activity).isOnTop()) {
			if (hidden) {
				PageAnalyticsUtil.onPageEnd(this);
			} else {
				PageAnalyticsUtil.onPageStart(this);
			}
		}
	}
	
	/** support-v4 r7 没有嵌套的 Fragment, 父 Fragment 总是没有 */
	private Fragment getParentFragment() {
		return null;
	}

	@Override
	public void onPause() {
		// getParentFragment here always returns null, so the test reduces to !isHidden(). A hidden
		// fragment has already reported its end in onHiddenChanged.
		if (!isHidden() && (getParentFragment() == null || !getParentFragment().isHidden())) {
			PageAnalyticsUtil.onPageEnd(this);
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden() && (getParentFragment() == null || !getParentFragment().isHidden())) {
			PageAnalyticsUtil.onPageStart(this);
		}
	}

}
