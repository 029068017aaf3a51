/*
 * Holds process-wide state: the account, push setting, video-call control, screen size and
 * contacts grouped by initial. onCreate sets up the SDKs and the image loader only in the main
 * process, where it also publishes the singleton read through getInstance. Account and push state
 * are persisted to preferences and reloaded lazily.
 */
package com.lanrevia.talkball;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.avsdk.QavsdkControl;
import com.tencent.openqq.IMBaseApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.EaseMobManager;
import com.lanrevia.talkball.emc.chat.DbHelper;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.utils.ActivityUtils;
import com.lanrevia.talkball.utils.CollectionUtils;
import com.lanrevia.talkball.utils.DisplayUtils;
import com.lanrevia.talkball.utils.ListUtils;
import com.lanrevia.talkball.utils.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TalkBallApplication extends IMBaseApplication{

	/**
	 * Stays null in any process other than the main one, since only the main-process branch of
	 * onCreate assigns it.
	 */
	private static TalkBallApplication instance = null;
	
	private Boolean pushEnabled;

	private QavsdkControl avControl;

	private Account account;

	private Order appInfo;

	public static TalkBallApplication getInstance() {
		return instance;
	}

	private int screenWidth;

	private int screenHeight;

	/**
	 * Cached database grouping of users; it is null before the first load and after logout.
	 */
	private Map<String, List<User>> userGroups; // key=首字母

	/**
	 * Returns the name of the running process with this pid, or null. If getApplicationInfo throws
	 * because a process name is not an installed package name, such as one with a colon suffix,
	 * the loop moves on.
	 */
	private String getProcessName(int pid) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = getPackageManager();
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == pid) {
				try {
					ApplicationInfo applicationInfo = pm.getApplicationInfo(processInfo.processName,
							PackageManager.GET_META_DATA);
					@SuppressWarnings("unused")
					CharSequence applicationLabel = pm.getApplicationLabel(applicationInfo);
					return processInfo.processName;
				} catch (Exception e) {
					continue;
				}
			}
		}
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		String processName = getProcessName(android.os.Process.myPid());
		// Only the process named exactly after the package runs the setup; any other process of
		// the app logs an error and skips it.
		if (processName != null && processName.equalsIgnoreCase("com.lanrevia.talkball")) {
			instance = this;
			registerActivityLifecycleCallbacks(ActivityUtils.getInstance());
			//初始化环信
			new EaseMobManager(instance).init2();
			//初始化腾讯云,开始视频通话
			avControl = new QavsdkControl(this);
			UmengUpdateAgent.update(this);
			//初始化友盟统计
			MobclickAgent.openActivityDurationTrack(false);
			MobclickAgent.updateOnlineConfig(this);
			//分享的初始化代码
			ShareSDK.initSDK(this);
			
			JPushInterface.init(this);

			screenWidth = DisplayUtils.getScreenWidth(instance);
			screenHeight = DisplayUtils.getScreenHeight(instance);
			ImageLoader imageLoader = ImageLoader.getInstance();
			File cacheDir = StorageUtils.getCacheDirectory(this);
			// Sets up the image loader with three FIFO worker threads just below normal priority,
			// a weak-reference memory cache limited to screen-sized images, and a disk cache in
			// the app cache directory.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
					.memoryCacheExtraOptions(screenWidth, screenHeight).threadPoolSize(3)
					.threadPriority(Thread.NORM_PRIORITY - 1).tasksProcessingOrder(QueueProcessingType.FIFO)
					.denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024)
					.memoryCacheSizePercentage(13)
					.diskCache(new UnlimitedDiskCache(cacheDir)).diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(100)
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.build();
			imageLoader.init(config);
			
		} else {
			Log.e("TalkBallApplication", "是被service 调用的!");
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ImageLoader.getInstance().destroy();
	}

	/**
	 * Reloads the groups from the database, walks the initials in sorted order and flattens each
	 * non-empty group into one list, sorting each group in place. With append, a header User
	 * holding only the initial comes before its group, so {B:[b2,b1], A:[a1]} gives [A, a1, B, b1,
	 * b2].
	 */
	public final List<User> getSortedUsers(boolean sort, boolean append) {
		Map<String, List<User>> groups = getUserGroups(true);
		List<User> items = new ArrayList<User>();
		if (!CollectionUtils.isEmpty(groups)) {
			Set<String> keys = new TreeSet<String>(groups.keySet());
			for (String key : keys) {
				List<User> users = groups.get(key);
				if (!ListUtils.isEmpty(users)) {
					if (append) {
						User tag = new User();
						tag.setSortLetter(key);
						items.add(tag);
					}
					Collections.sort(users);
					items.addAll(users);
				}
			}
		}
		return items;
	}
	
	

	/**
	 * With reload false, it returns the cached map as is, which may be null.
	 */
	public final Map<String, List<User>> getUserGroups(boolean reload) {
		if(!reload){
			return userGroups;
		}
		userGroups = UserDao.getInstance(instance).groupByInitial();
		return userGroups;
	}

	public final void clearAvControl(QavsdkControl control) {
		avControl = null;
	}

	public final void saveAccount(Account account) {
		this.account = account;
		// Persists the credentials under the keys that getAccount reads back.
		PreferenceUtils.putString(instance, "account", this.account.getLoginName());
		PreferenceUtils.putString(instance, "password", this.account.getPassword());
	}

	public final void setAppInfo(Order appInfo) {
		this.appInfo = appInfo;
	}
	
	public final void setPushEnabled(Boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
		// Stored before it is applied, so getPushEnabled on a later launch sees the same value.
		PreferenceUtils.putBoolean(getApplicationContext(), "push_on_off", this.pushEnabled);
		updatePushState();
	}
	
	private void updatePushState(){
		if (pushEnabled) {
			JPushInterface.resumePush(this);
        } else{
			JPushInterface.stopPush(this);
        }
	}

	public final void saveUsers(List<User> users) {
		UserDao dao = UserDao.getInstance(instance);
		dao.replaceAll(users);
		this.userGroups  = dao.groupByInitial();
	}
	
	/**
	 * Rereads the stored flag, passing true as the fallback argument, and applies it to push
	 * again.
	 */
	public final Boolean getPushEnabled() {
		this.pushEnabled = PreferenceUtils.getBoolean2(getApplicationContext(), "push_on_off", true);
		updatePushState();
		return pushEnabled;
	}

	/**
	 * Needs account to be set already through getAccount or saveAccount. It closes the video
	 * context, logs out of chat, closes the database helper, clears email, username, password and
	 * token while keeping the login name, then persists that account, drops the cached groups and
	 * broadcasts the update action.
	 */
	public final void logout(boolean reset){
		
		if(avControl != null){
			avControl.closeContext();    //关闭QAV资源
		}
		
		EMChatManager.getInstance().logout();
		
		DbHelper.getInstance(instance);
		DbHelper.closeInstance();
		account.setEmail(null);
		account.setUsername(null);
		account.setPassword(null);
		account.setToken(null);
		// With the password cleared, FlashActivity skips the automatic login on the next launch.
		saveAccount(account);
		userGroups = null;
		sendBroadcast(new Intent("ui_updata_right_msg_action"));
		
	}

	/**
	 * Built lazily from the stored login name and password; the token stays empty until it is set.
	 */
	public final Account getAccount() {
		if (account == null) {
			account = new Account();
			account.setLoginName(PreferenceUtils.getString3(getApplicationContext(), "account"));
			account.setPassword(PreferenceUtils.getString3(getApplicationContext(), "password"));
		}
		return account;
	}

	public final String getLoginUserId() {
		return getAccount().getUserId();
	}

	/**
	 * 登录后台得到的会话令牌, 各接口以它为第一个参数
	 */
	public final String getPassword() {
		return getAccount().getToken();
	}

	public final String getToken() {
		return getPassword();
	}

	/**
	 * 未登录时打开登录界面并返回 true, 已登录返回 false
	 */
	public final boolean goTologin(android.app.Activity activity) {
		// Treats a null or empty token as logged out.
		if (android.text.TextUtils.isEmpty(getToken())) {
			activity.startActivity(new Intent(activity, com.lanrevia.talkball.activity.LoginActivity.class));
			return true;
		}
		return false;
	}

	public final QavsdkControl getAvControl() {
		return avControl;
	}

	public final Order getAppInfo() {
		return appInfo;
	}
	
	public final int getScreenWidth() {
		return screenWidth;
	}

	
}
