/*
 * Shows full-screen pages over photos passed in the intent extras "image_alldata", "image_index"
 * and "flag_user", with share, delete, download and like actions. onCreate turns each photo's
 * server "zan" value into a local selected flag, builds the pager, and then calls initViews, which
 * picks the visible buttons from the login token and the user flag. The field position follows the
 * visible page, and onClick reads it for every action. Liking updates the button and the photo at
 * once, then posts to the server; revertLike undoes the flag if the server rejects the change or
 * the call fails. Deleting asks for confirmation, then posts and removes the photo from the list
 * on success.
 */
package com.lanrevia.talkball.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.loopj.android.http.RequestParams;
import com.uk.seeab.photoview.HackyViewPagerImage;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Photo;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.util.FileDownloadAsyncTask;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 图片查看
 */
@PageAnalytics(label="图片浏览")
public class ImagePagerActivity extends SwipeBackActivity implements View.OnClickListener{

	HackyViewPagerImage viewPager;
	ImagePagerAdapter pagerAdapter;
	ArrayList<Photo> photos = new ArrayList<Photo>();
	/**
	 * position is the index of the visible page, updated by onPageSelected. selectedIndex is only
	 * a copy taken in onClick.
	 */
	int position,selectedIndex;
	/**
	 * The value "flag_user_myself" marks the user's own photos, which get share and delete. Other
	 * users' photos get like, share and download.
	 */
	private String userFlag;
	TextView counterText;
	private ImageView shareButton,deleteButton,downloadButton;
	ImageView likeButton;
	
	private void initViews(){
		
		counterText = (TextView) findViewById(R.id.counter);
		shareButton = (ImageView)findViewById(R.id.share);
		deleteButton = (ImageView)findViewById(R.id.delete);
		downloadButton = (ImageView)findViewById(R.id.download);
		likeButton = (ImageView)findViewById(R.id.like);
		
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
		
		// This relies on photos and position having been read from the intent already, so
		// initViews must be called after that in onCreate.
		likeButton.setSelected(photos.get(position).isSeclected());
		
		// Without a token, all four action buttons are hidden.
		if(TextUtils.isEmpty(TalkBallApplication.getInstance().getToken())){
			likeButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
		}else {
			if ("flag_user_myself".equals(userFlag)) {
				shareButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				likeButton.setVisibility(View.GONE);
				downloadButton.setVisibility(View.GONE);
			}else {
				likeButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
				downloadButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The parameter is the index captured when the dialog opened, and it hides the field of the
	 * same name.
	 */
	private void deletePhoto(final int position){
		
		String token = TalkBallApplication.getInstance().getToken();
		// Without a token, the method returns silently and sends no request.
		if(TextUtils.isEmpty(token))
			return;
		
		Photo photo = photos.get(position);
		if(photo == null)
			return;
		
		String fid = photo.getId();
		Map<String, String> params = new TreeMap<String, String>();
		params.put("token", token);
		params.put("fid", fid);
		
		// The same parameter map is used for buildUrl and for the POST body.
		String url = ApiClient.buildUrl("http://www.appserver.example/member/delete_photo", 2, false, params);
		RequestParams requestParams = new RequestParams(params);
		ApiClient.getHttpClient().post(url, requestParams, new ApiCallback(this) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if(response != null){
					if(response.optBoolean("success")){
						ToastUtils.show(getApplicationContext(), getString(R.string.success_delete_photo));
						//删除图片
						photos.remove(position);
						pagerAdapter.notifyDataSetChanged();
					}else {
						String msg = response.optString("msg");
						if(!TextUtils.isEmpty(msg)){
							ToastUtils.show(getApplicationContext(), msg);
						}
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Only connection failures show a toast; any other failure is silent.
				if(throwable.toString().equals(ApiClient.connectFailed))
					ToastUtils.show(getApplicationContext(), getString(R.string.network_disable));
			}
		});
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void showDeleteDialog(Activity context,final int position){
		
		final Dialog dialog = new Dialog(context, R.style.more_dialog);
		View contentView = View.inflate(context, R.layout.layout_dialog, null);
		dialog.setContentView(contentView);
		
		TextView titleTextView = (TextView)contentView.findViewById(R.id.title);
		titleTextView.setText(getString(R.string.confirm_delete));
		View titleLayout = (View)contentView.findViewById(R.id.title_layout);
		titleLayout.setVisibility(View.VISIBLE);
		
		TextView contentTextView = (TextView)contentView.findViewById(R.id.content);
		contentTextView.setVisibility(View.VISIBLE);
		contentTextView.setText(getString(R.string.confirm_delete_photo));
		
		Button cancelButton = (Button)contentView.findViewById(R.id.cancel);
		Button okButton = (Button)contentView.findViewById(R.id.ok);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				deletePhoto(position);
			}
		});
		
		dialog.show();
		
		// The width and dim are set after show(). The dialog spans the display's full pixel width,
		// and dimAmount 0.4 darkens the screen behind it.
		Point size = new Point();
		context.getWindowManager().getDefaultDisplay().getSize(size);
		dialog.getWindow().setLayout(size.x, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.dimAmount = 0.4f;
		dialog.getWindow().setAttributes(params);
	}
	
	private void shareImage(final String imageUrl) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("分享图片");
		oks.setTitleUrl(imageUrl);
		oks.setUrl(imageUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(imageUrl);
		oks.setText("分享图片");
		if (!TextUtils.isEmpty(imageUrl)) {
			oks.setImageUrl(imageUrl);
		}
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			
			@Override
			public void onShare(Platform platform, ShareParams paramsToShare) {
				// Only the platforms named ShortMessage and SinaWeibo get the image URL appended
				// to their text; the others keep the plain text.
				if("ShortMessage".equals(platform.getName())){
					paramsToShare.setText("分享图片 "+imageUrl);
				}else if("SinaWeibo".equals(platform.getName())){
					paramsToShare.setText("分享图片 "+imageUrl);
				}
			}
		});
		oks.show(this);
	}
	
	/**
	 * 更新照片赞状态
	 * @param p_id
	 * @param status
	 */
	private void updateLikeStatus(final String p_id,final String status){
		
		// A null token becomes an empty string, so the like request is still sent, unlike in
		// deletePhoto.
		String token = TalkBallApplication.getInstance().getToken() == null ? "" : TalkBallApplication.getInstance().getToken();
		Map<String, String> params = new TreeMap<String, String>();
		params.put("p_id", p_id);
		// status is "1" to like and "2" to unlike, as set in onClick.
		params.put("status", status);
		params.put("token", token);
		String url = ApiClient.buildUrl("http://www.appserver.example/member/photo_zan", 2, false, params);
		ApiClient.getHttpClient().post(url, new RequestParams(params), new ApiCallback(this) {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if(ApiClient.isSuccess(response)){
					
					//更新数据源
					for (int i = 0; i < photos.size(); i++) {
						if (photos.get(i).getId().equals(p_id)) {
							photos.get(i).setZan_num(response.optString("msg"));
							photos.get(i).setZan(response.optString("zanstatus"));
						}
					}
					ToastUtils.show(getApplicationContext(), "1".equals(status) ? "点赞成功！" : "取消点赞！");
				}else {
					revertLike(p_id, status);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				revertLike(p_id, status);
			}
		});
	}
	
	private void revertLike(String p_id, String status){
		// Sets the flag to the opposite of the attempted action: status "1" restores false, and
		// "2" restores true.
		boolean selected = !"1".equals(status);
		for (int i = 0; i < photos.size(); i++) {
			if (photos.get(i).getId().equals(p_id)) {
				photos.get(i).setSeclected(selected);
			}
		}
		// The button is restored only if the visible page still shows that photo, since the user
		// may have swiped away. The size check guards against a list that has shrunk.
		if (position < photos.size() && photos.get(position).getId().equals(p_id)) {
			likeButton.setSelected(selected);
		}
	}
	
	/**
	 * 保存图片
	 * @param url
	 */
	private void downloadImage(String url){

		// The file goes in the root of external storage, named with the current time in
		// milliseconds plus ".jpg".
		final String dirpath = Environment.getExternalStorageDirectory() + "/";
		final String filename = System.currentTimeMillis()+".jpg";
		final File imageFile = new File(dirpath+filename);
		FileDownloadAsyncTask downloadTask = new FileDownloadAsyncTask(url,imageFile, new FileDownloadAsyncTask.CallBack() {
			@Override
			public void onPreExcute() {

			}

			@Override
			public void onPostExcute(boolean result) {
				// A failed download shows nothing.
				if (result) {
					//文件下载成功
					ToastUtils.show(ImagePagerActivity.this, getString(R.string.save_image_success));
				}
			}
		});
		downloadTask.execute();
	}
	
	@Override
	public void onClick(View v) {
		
		selectedIndex = position;
		int p = selectedIndex;
		
		switch (v.getId()) {
		case R.id.share://转发图片
			shareImage(photos.get(p).getFile_url());
			break;
		case R.id.delete://删除图片
			showDeleteDialog(this,p);
			break;
		case R.id.download://下载图片
			String fileUrl = photos.get(p).getFile_url();
			downloadImage(fileUrl);
			break;
		case R.id.like:
			String photo_id = photos.get(p).getId();
			
			String status;
			
			// The button state is read before it flips. For example, an unselected button becomes
			// selected and sends status "1"; a selected one becomes unselected and sends "2".
			if(!likeButton.isSelected()){
				//赞
				likeButton.setSelected(true);
				photos.get(p).setSeclected(true);
		        status = "1";
			}else{
				likeButton.setSelected(false);
				photos.get(p).setSeclected(false);
		        status = "2";
			}
			
			updateLikeStatus(photo_id, status);
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		
		position = getIntent().getIntExtra("image_index", 0);
		userFlag = getIntent().getStringExtra("flag_user");
		photos = (ArrayList<Photo>) getIntent().getSerializableExtra("image_alldata");
		
		// A zan value of "1" marks the photo selected; any other value, including null, clears it.
		for (int i = 0; i < photos.size(); i++) {
			if ("1".equals(photos.get(i).getZan())) {
				photos.get(i).setSeclected(true);
			}else {
				photos.get(i).setSeclected(false);
			}
		}
		
		viewPager = (HackyViewPagerImage) findViewById(R.id.pager);
		pagerAdapter = new ImagePagerAdapter(this,getSupportFragmentManager(), photos);
		viewPager.setAdapter(pagerAdapter);
		
		initViews();
		
		// The counter starts at page 1. The listener below is registered before setCurrentItem, so
		// opening at a later page fires onPageSelected and corrects both the counter and the like
		// state.
		String counterText = getString(R.string.counter_label, 1, viewPager.getAdapter().getCount());
		this.counterText.setText(counterText);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				ImagePagerActivity.this.position = arg0;
				likeButton.setSelected(photos.get(arg0).isSeclected());
				String counterText = getString(R.string.counter_label, arg0 + 1, viewPager.getAdapter().getCount());
				ImagePagerActivity.this.counterText.setText(counterText);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// A saved page index from a previous instance takes precedence over the "image_index"
		// extra.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION);
		}

		viewPager.setCurrentItem(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

	private static final String STATE_POSITION = "STATE_POSITION";
}
