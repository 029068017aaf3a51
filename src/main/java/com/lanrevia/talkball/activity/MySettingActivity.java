/*
 * Builds the settings screen: it shows the size of the image loader's disk cache, loads and
 * toggles the server-side push flag, and sends row taps to other screens, sharing, store rating,
 * cache clearing and logout. onCreate sets the layout, hides the account-only rows when no token
 * is stored, measures the cache and then asks the server for the push state. The cache size comes
 * from collectFiles walking the cache directory tree into a list, and calculateCacheSize summing
 * the file lengths and writing the total into setting_clear_text. Push requests are posted with a
 * sorted parameter map, and their replies go to separate callback classes.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.util.FileLoaderUtil;
import com.lanrevia.talkball.util.IntentUtil;
import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.util.bind.BindView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 *个人设置界面
 */
@PageAnalytics(label = "设置")
public class MySettingActivity extends TitleActivity implements View.OnClickListener{
	@BindView(id = R.id.setting_clear_text)
	private TextView setting_clear_text;

	@BindView(click = true, id = R.id.mSwitch)
	private View mClosePush;
	@BindView(click = true, id = R.id.blacklistLayout)
	private RelativeLayout blacklistLayout;
	@BindView(click = true, id = R.id.clean_cache_Layout)
	private RelativeLayout clean_cache_Layout;
	@BindView(click = true, id = R.id.recommend_friends_Layout)
	private RelativeLayout recommend_friends_Layout;
	@BindView(click = true, id = R.id.give_grade_Layout)
	private RelativeLayout give_grade_Layout;
	@BindView(click = true, id = R.id.about_application_Layout)
	private RelativeLayout aboutLayout;
	@BindView(click = true, id = R.id.opinion_feedback_Layout)
	private RelativeLayout opinion_feedback_Layout;
	@BindView(click = true, id = R.id.exit_activity)
	private TextView exit_activity;
	@BindView(id = R.id.pushLayout)
	private RelativeLayout pushLayout;
	@BindView(id = R.id.show_layout)
	private LinearLayout showLayout;

	/**
	 * These are the server values for the push flag; updatePushState and the switch click compare
	 * against these strings.
	 */
	String pushOnValue = "1";
	String pushOffValue = "0";

	/**
	 * Cuts to one decimal place by truncation, not rounding: 3.46 becomes 34.6, the cast gives 34,
	 * and the result is 3.4.
	 */
	private double truncate(double value){
		return ((int)(value*10))/10.0;
	}

	/**
	 * A list passed in is reused and cleared first, so earlier entries are not counted twice; a
	 * null argument gets a fresh list.
	 */
	private long calculateCacheSize(ArrayList<File> files){
		if (files == null) {
            files = new ArrayList<File>();
        }else{
        	files.clear();
        }
		long diskSize = 0;
		File cacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
		collectFiles(cacheDir, files);
		File[] fileArray = files.toArray(new File[files.size()]);
		for (File file : fileArray) {
			diskSize += file.length();
		}

		// Bytes are shown as megabytes with one decimal, e.g. 1,572,864 bytes shows as 1.5 MB; the
		// label is rewritten on every call, including after clearing.
		setting_clear_text.setText(truncate(diskSize / (1024.0 * 1024.0)) + " MB");
		return diskSize;
	}
	
	/**
	 * Gathers only regular files and descends into every subdirectory. A subdirectory's files are
	 * added during listFiles, so they land in the list before the files of the directory that
	 * contains it.
	 */
	private void collectFiles(File dir, ArrayList<File> files) {
        FileFilter filter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                // 子目录递归收集, 只返回文件
                if (file.isDirectory()) {
                    collectFiles(file, files);
                    return false;
                }
                return true;
            }
        };
        // A null or missing directory leaves the list untouched, so the size counts as zero.
        if (dir!=null && dir.exists()) {
        	File[] fs = dir.listFiles(filter);
        	files.addAll(Arrays.asList(fs));
		}
    }

    /**
     * 更新推送开关的状态
     * @param v:推送状态
     */
    void updatePushState(String v){
    	// Any value other than the two known strings leaves the switch as it was.
    	if(v.equals(pushOnValue)){
    		mClosePush.setSelected(true);
    	}else if(v.equals(pushOffValue)){
    		mClosePush.setSelected(false);
    	}
    }

    /**
     * 设置推送
     * @param v:推送状态
     */
    private void switchPush(String v){
    	final String value = v;
    	String url = "http://www.sportsapp.example/app/switchpush";
    	// A TreeMap keeps the parameters ordered by key before they go to ApiClient.buildUrl and
    	// into the request body; the requested value is also handed to PushSwitchCallback.
    	Map<String, String> params = new TreeMap<>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		params.put("push", v);
		url = ApiClient.buildUrl(url, 2, false, params);
		RequestParams parames = new RequestParams(params);
		ApiClient.getClient().post(url, parames,
				new PushSwitchCallback(this, this, value));
    }
    
	private void initView(){
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView iv_leftBtn = (ImageView) findViewById(R.id.iv_leftBtn);
		tv_title.setText(getResources().getString(R.string.mySetting));
		iv_leftBtn.setImageResource(R.drawable.selector_btn_back);
		iv_leftBtn.setOnClickListener(this);
		//判断是否登录
		if (TextUtils.isEmpty(TalkBallApplication.getInstance().getToken())) {
			showLayout.setVisibility(View.GONE);
			exit_activity.setVisibility(View.GONE);
		}
	}
	
	private void loadPushState(){
		String url = "http://www.sportsapp.example/app/getpush";
		Map<String, String> params = new TreeMap<>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		url = ApiClient.buildUrl(url, 2, false, params);
		RequestParams parames = new RequestParams(params);
		ApiClient.getClient().post(url, parames,
				new PushStateCallback(this, this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The request asks for the opposite of the switch's current selected state. The switch
		// itself is not changed here; its look only moves when updatePushState is called.
		case R.id.mSwitch:
			String pushValue = "1";
			if(mClosePush.isSelected()){
				pushValue = pushOffValue;
			}else{
				pushValue = pushOnValue;
			}
			switchPush(pushValue);
			break;
		case R.id.blacklistLayout:
			Intent intent_blackList  = new Intent(MySettingActivity.this, BlackListActivity.class);
			startActivity(intent_blackList);
			break;
		case R.id.clean_cache_Layout:
			// Deletes each collected cache file, then recounts through calculateCacheSize, which
			// clears and refills this same list. The toast appears only when the recount finds
			// zero bytes left.
			ArrayList<File> files = new ArrayList<File>();
			collectFiles(ImageLoader.getInstance().getDiskCache().getDirectory(), files);
			File[] fileArray = files.toArray(new File[files.size()]);
			for (File file : fileArray) {
				file.delete();
			}
			if(calculateCacheSize(files) == 0){
				ToastUtils.show(getApplication(),getString(R.string.clean_cache_text));
			}
			// FileLoaderUtil.clearCache runs whether or not every file above was deleted.
			FileLoaderUtil.clearCache(getApplicationContext());
			break;
		case R.id.recommend_friends_Layout:
			OnekeyShare oks = new OnekeyShare();
			oks.setText(getResources().getString(R.string.app_Recommend) + getResources().getString(R.string.app_Download_Address));
			oks.show(MySettingActivity.this);
			break;
		case R.id.give_grade_Layout:
			String packageName = getPackageName();	//获取当前项目包名;
			Intent intent=IntentUtil.googlePlay(packageName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// resolveActivity returns null when no installed app handles the store intent, so a
			// toast is shown instead of letting startActivity throw ActivityNotFoundException.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			} else {
				ToastUtils.show(MySettingActivity.this, getResources().getString(R.string.notFindGooglePlayToast));
			}
			break;
		case R.id.about_application_Layout:
			Intent intent_aboutUs = new Intent(MySettingActivity.this, AboutUsActivity.class);
			startActivity(intent_aboutUs);
			break;
		case R.id.opinion_feedback_Layout:
			Intent intent_opinion = new Intent(MySettingActivity.this, OpinionActivity.class);
			startActivity(intent_opinion);
			break;
		case R.id.exit_activity:	//退出
			// Logout goes through the application first, then the file cache is cleared, and only
			// then does the screen close.
			TalkBallApplication.getInstance().logout(false);
			FileLoaderUtil.clearCache(getApplicationContext());
			finish();
			break;
		case R.id.iv_leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysetting);
		
		// The layout must be set before initView and the cache measure look up their views; the
		// push state request goes out last.
		initView();
		calculateCacheSize(null);
		loadPushState();
	}
}
