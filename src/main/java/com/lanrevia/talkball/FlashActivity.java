/*
 * Shows the splash screen. onCreate sets the menu cache path first, then posts the menu request
 * handled by MenuRequestCallback, then starts fading the splash image in. When the fade starts, it
 * syncs the push state and logs in again with the stored credentials. When the fade ends, it
 * queues a delayed message to FlashHandler, which opens either the guide or the main screen.
 */
package com.lanrevia.talkball;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.InstrumentedActivity;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.AppUtils;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.PreferenceUtils;

import java.util.HashMap;

/**
 * App启动页
 */
public class FlashActivity extends InstrumentedActivity implements Animation.AnimationListener{ 

	private ImageView splashView;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new FlashHandler(this);

	/**
	 * 动画结束回调
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// GuideSkipListener stores false under this key, so once the guide has been skipped, the
		// splash sends 1000 and opens the main screen instead of sending 1001.
		if(PreferenceUtils.getBoolean2(this, GuideActivity.GUIDE_BOOLEAN_NAME, true)){
			// The 3000 ms delay comes after the 1000 ms fade, so the splash stays up about four
			// seconds.
			handler.sendEmptyMessageDelayed(1001, 3000);
		}else{
			handler.sendEmptyMessageDelayed(1000, 3000);
		}
	}

	/**
	 * 动画重复时回调
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	/**
	 * 动画开始时回调
	 */
	@Override
	public void onAnimationStart(Animation animation) {

		// Called for its side effect: it rereads the stored push flag and resumes or stops push to
		// match.
		TalkBallApplication.getInstance().getPushEnabled();
		
		Account account = TalkBallApplication.getInstance().getAccount();
		if(!TextUtils.isEmpty(account.getLoginName()) && !TextUtils.isEmpty(account.getPassword())){
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("account", account.getLoginName());
			params.put("password", account.getPassword());
			//用本地的缓存的用户名和密码登陆后台
			UserService.loginByPassword(getBaseContext(), params);
		}


	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_flash);
		//初始化本地磁盘缓存path
		AppConfig.menuCachePath = StorageUtils.getCacheDirectory(getBaseContext()) + "/menu.txt";
		//加载启动页之后就去服务器上获取数据
		String url = HttpUtils.buildSignedUrl("http://api.sportsite.example/liaogeqiu/information/gethomeleftmenu", String.valueOf(AppUtils.getVersionCode(this)));
		HttpUtils.getClient().post(url, new MenuRequestCallback(this, this));
		
		
		AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
		anim.setDuration(1000);
		anim.setFillAfter(true);
		anim.setAnimationListener(this);
		
		splashView = (ImageView) this.findViewById(R.id.flash_image);
		splashView.startAnimation(anim);

	}

	@Override
	protected void onDestroy() {
		// Drops any pending 1000 or 1001 message, so a splash closed early does not open the next
		// screen afterwards.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	

}
