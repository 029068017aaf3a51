/*
 * Lets the user pick friends for a new chat room and invite others by SMS or WeChat through
 * ShareSDK. The friend list comes from the application's sorted users and is shown in a
 * SelectableUserAdapter. Done returns the chosen usernames to the caller, while the back button
 * returns a cancel. Round, room title and game time come from the launching intent and only feed
 * the share text.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.AppConfig;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.SelectableUserAdapter;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ListViewUtils;

import java.util.HashMap;
import java.util.List;

public class BuiltGameNextActivity extends BaseActivity implements View.OnClickListener{
    private SelectableUserAdapter memberAdapter;
    private TextView smsButton, wechatButton;
    private String round, chatRoomTitle, gameTime;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cTitleRightButton:
            	// RESULT_CANCELED leaves BuiltGameActivity open, because it only acts on
            	// RESULT_OK.
            	setResult(RESULT_CANCELED);
            	finish();
                break;
            case R.id.rightbt_text:
            	// Sends back the launching intent itself, so its original extras travel along with
            	// the members array.
            	setResult(RESULT_OK, getIntent().putExtra("members", memberAdapter.getSelectedUsernames()));
            	finish();
                break;
            default:
                // Any other clicked view lands here. The share map is built first and the inner
                // switch then picks the platform, so a view that is neither invite button builds
                // the map and shares nothing.
                StringBuffer shareContent = new StringBuffer();
                // The match line is added only when all three values are present. For example,
                // round R3, title A vs B and time 20:00 give R3:A vs B，20:00 followed by the
                // game-begin text. Otherwise the text starts directly with the inviter's nick.
                if (!(TextUtils.isEmpty(round)
                		|| TextUtils.isEmpty(chatRoomTitle) || TextUtils
                		.isEmpty(gameTime))) {
                	shareContent.append(round)
                			.append(":").append(chatRoomTitle)
                			.append("，").append(gameTime)
                			.append(getString(R.string.game_begin));
                }
                // The inviter's nick, the invite phrase and the base URL always end the text.
                shareContent.append(TalkBallApplication.getInstance().getAccount().getNick())
                		.append(getString(R.string.invite_you_to_join))
                		.append(AppConfig.baseUrl);
                HashMap<String, Object> shareMap = new HashMap<String, Object>();
                shareMap.put("text", shareContent
						.toString());
                shareMap.put("title",
						getResources().getString(R.string.iuser));
                shareMap.put("titleUrl", AppConfig.baseUrl);
                shareMap.put("url", AppConfig.baseUrl);
                shareMap.put("shareType", 1);
                // The account avatar is used as the share image.
                shareMap.put("imageUrl", TalkBallApplication.getInstance()
                		.getAccount().getAvatar());
                
                switch (v.getId()) {
                case R.id.invite_sms_button:
                    String shareToName = ShortMessage.NAME;
                	ShareUtils.showShareToPlatformNames(
	                		this,
	                		shareToName, shareMap);
                	
                	break;
                case R.id.invite_wechat_button:
                	shareToName = Wechat.NAME;
                	ShareUtils.showShareToPlatformNames(
	                		this,
	                		shareToName, shareMap);
                	
                	break;
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_built_game_next);
        round = getIntent().getStringExtra("round");
        // The extra is read under this exact key spelling, so the sender must use the same key.
        chatRoomTitle = getIntent().getStringExtra("chatRommTitle");
        gameTime = getIntent().getStringExtra("game_time");
        
        TitleBarHelper.init(this, R.string.select_friend, R.drawable.bt_back, -1);
        TitleBarHelper.setRightText(getString(R.string.done), this);
        smsButton = (TextView) findViewById(R.id.invite_sms_button);
        wechatButton = (TextView) findViewById(R.id.invite_wechat_button);
        smsButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        
        // 好友列表
        ListView appointListView = (ListView) findViewById(android.R.id.list);
        ListViewUtils.setListDivider(appointListView);
		memberAdapter = new SelectableUserAdapter(this.getBaseContext());
		appointListView.setAdapter(memberAdapter);
		// The list is filled once, when the screen is created.
		List<User> users = TalkBallApplication.getInstance().getSortedUsers(true, false);
		memberAdapter.addAll(users);
    }

}
