package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.emc.EaseMobManager;
import com.lanrevia.talkball.fragment.ScheduleFragment;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ToastUtils;

final class MainBroadcastReceiver extends BroadcastReceiver {

	final MainFragmentActivity activity;
	
	MainBroadcastReceiver(MainFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if( intent != null )
		{
			final String action = intent.getAction();
			
			//更新主页数据
			if ("ui_updata_main_action".equals(action) && (activity.fragments[0]) instanceof ScheduleFragment ) {
				((ScheduleFragment) activity.fragments[0]).refreshData();
			}

			//获取好友列表
			
			if( "get_friend_list_action".equals(action) )
			{
				Account account = TalkBallApplication.getInstance().getAccount();
                try {
                    TalkBallApplication.getInstance().getAvControl().startContext(account.getAvIdentifier(), account.getAvatar());
                } catch (Exception e) {

                }
				UserService.getFriendList( context, HttpUtils.getClient() );
				
				new EaseMobManager(context).registerListeners();
			}
			else if("ui_updata_right_user_action".equals(action) )
			{
				//刷新侧边栏用户昵称
				activity.drawerView.setUserView();
			}
			else if ("ui_updata_right_msg_action".equals(action) || "ui_message_list_action".equals(action) )
			{
				//更新侧边栏未读消息
				activity.drawerView.upMsgCounter();
			}
			else if ("action_qcloud_login_error".equals(action))
			{
				ToastUtils.showToast(context, "暂时不能收听主播的即时语音！", Toast.LENGTH_LONG);
			}
			else if( EMChatManager.getInstance().getNewMessageBroadcastAction().equals(action) )
			{
				// 更新提示未读消息
				activity.drawerView.upMsgCounter();
				MainFragmentActivity.updateRightButton(activity, true);
				activity.drawerView.menuRightAdapter.refresh();
			}
			else if( EMChatManager.getInstance().getCmdMessageBroadcastAction().equals(action) )
			{
				// 透传消息在此不处理
			}
			else if( "ui_new_friends_msg_action".equals(action) ) {
				activity.drawerView.menuRightAdapter.refresh();
				
			}
			else if( action.equals("CANCEL_MSG_HINT") ) {
				MainFragmentActivity.updateRightButton(activity, false);
			}
			else if( action.equals("SHOW_MSG_HINT") ) {
				MainFragmentActivity.updateRightButton(activity, true);
			}
			
		}
	}
}
