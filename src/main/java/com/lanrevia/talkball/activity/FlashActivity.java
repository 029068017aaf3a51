/*
 * Splash screen that fades in its image and logs in while the fade runs. When the animation
 * starts, checkLogin picks a stored-password login, a ShareSDK OAuth login or a guest login. When
 * it ends, a message is posted to SplashHandler after 3000 ms, with its code chosen by the guide
 * preference. gotoMain and gotoGuide finish this activity after starting the next screen, and
 * onDestroy drops pending messages.
 */
package com.lanrevia.talkball.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.manager.AccountManager;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.manager.LoginHelper;
import com.lanrevia.talkball.util.PreferencesUtils;

import java.util.TreeMap;

/**启动界面
 *
 */
@PageAnalytics(label = "启动界面")
public class FlashActivity extends InstrumentedActivity implements AnimationListener {

    /**
     * 启动界面背景
     */
    private ImageView splashImg;

    @SuppressLint("HandlerLeak")
    private Handler handler = new SplashHandler(this);

    /**
     * 开始启动界面动画
     */
    private void startSplashAnimation() {
        // Fades from half to full opacity over 1000 ms. fillAfter keeps the image opaque
        // afterwards, and this activity listens for the start and end of the fade.
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        anim.setAnimationListener(this);
        bindSplashImage(anim);
    }

    /**
     * 将启动界面关联到动画
     *
     * @param anim
     */
    private void bindSplashImage(AlphaAnimation anim) {
        splashImg = (ImageView) findViewById(R.id.splash_img);
        splashImg.startAnimation(anim);
    }

    private void initViews() {

    }

    /**
     * 加载登陆账号的信息
     */
    private void checkLogin() {
        // With no saved oauth_type, the stored account and password are used, or a guest login if
        // either is empty. QQ, Sina Weibo and WeChat types reauthorize through LoginHelper with
        // that platform, and any other saved type falls back to a guest login.
        String openType = PreferencesUtils.getString(getApplicationContext(), "oauth_type");
        if (TextUtils.isEmpty(openType)) {
            Account account = TalkBallApplication.getInstance().getAccount();
            if (TextUtils.isEmpty(account.getAccount()) || TextUtils.isEmpty(account.getPassWord())) {
                AccountManager.getInstance().loginAsGuest(this);
                return;
            }
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("username", account.getAccount());
            params.put("password", account.getPassWord());
            AccountManager2.login(getBaseContext(), params, true);
        } else if (QQ.NAME.equals(openType) || SinaWeibo.NAME.equals(openType) || Wechat.NAME.equals(openType)) {
            Platform qq = ShareSDK.getPlatform(openType);
            new LoginHelper(this, true).authorize(qq);
        } else {
            AccountManager.getInstance().loginAsGuest(this);
        }

    }

    final void gotoMain() {
        startActivity(new Intent(FlashActivity.this, MainActivity.class));
        finish();
        // Passing 0, 0 disables the transition animation for the switch to the main screen.
        overridePendingTransition(0, 0);
    }

    final void gotoGuide() {
        startActivity(new Intent(FlashActivity.this, GuideActivity.class));
        finish();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The guide flag defaults to true when unset. When it is false, message 1001 is posted;
        // otherwise 1000, both after 3000 ms.
        if (!PreferencesUtils.getBoolean(FlashActivity.this, GuideActivity.guideBooleanName, true)) {
            handler.sendEmptyMessageDelayed(1001, 3000);
        } else {
            handler.sendEmptyMessageDelayed(1000, 3000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        checkLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        startSplashAnimation();
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages keeps a delayed message from reaching the handler after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
