/*
 * Shows a member's photo album in a multi-column list. onCreateView reads the member id from the
 * "user_data" argument, inflates fragment_photos with its empty-state text, creates the
 * PhotoAdapter and then requests list_photo for that member through FansLoadCallback. Taps go to
 * PhotoItemClickListener. openImagePager starts ImagePagerActivity with the tapped index, the
 * whole photos list and, for the logged-in user's own album, a flag marking it as the user's own.
 */
package com.lanrevia.talkball.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.ImagePagerActivity;
import com.lanrevia.talkball.adapter.PhotoAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.bean.Photo;
import com.lanrevia.talkball.net.ApiClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 会员相册
 * 
 */

@PageAnalytics(
	label="个人相册"
)
public class UserPhotoFragment extends ScrollableFragment{
	PhotoAdapter photoAdapter;
	MultiColumnListView photoList = null;
	/**
	 * An ArrayList, so the whole list can be put into the intent Bundle as a Serializable.
	 */
	ArrayList<Photo> photos = new ArrayList<Photo>();
	private String memberId;

	TextView titleView;
	private View createView() {
		View view = View.inflate(getActivity(), R.layout.fragment_photos, null);
		photoList = (MultiColumnListView) view.findViewById(R.id.photo_list);
		titleView = (TextView) view.findViewById(R.id.empty_tv);
		titleView.setText(getString(R.string.user_photo_empty));
		photoList.setOnItemClickListener(new PhotoItemClickListener(this));
		photoAdapter = new PhotoAdapter(getActivity());
		return view;
	}

	@Override
	public View getScrollView() {
		return photoList;
	}

	protected void openImagePager(int pos) {
		Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
		intent.putExtra("image_index", pos);
		// memberId comes from the arguments and must be non-null, and the application must have an
		// account, or this comparison throws.
		if (memberId.equals(TalkBallApplication.getInstance().getAccount().getMember_id())) {
			intent.putExtra("flag_user", "flag_user_myself"); // 自己的相册可删照片
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("image_alldata", photos);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Sends the member id as a query parameter. The call comes after createView, so photoList and
	 * photoAdapter already exist when a response arrives.
	 */
	private void loadPhotos() {
		Map<String, String> param = new TreeMap<String, String>();
		param.put("member_id", memberId);
		String url = "http://www.footchat.example/member/list_photo";
		url = ApiClient.buildUrl(url, 1, false, param);
		ApiClient.getClient().get(url, new FansLoadCallback(this,getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		memberId = getArguments().getString("user_data");
		View view = createView();
		loadPhotos();
		return view;
	}
}
