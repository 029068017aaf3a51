/*
 * Opens a share sheet for one platform from AddFriendActivity, chosen by the clicked row. Rows 0
 * to 3 map to SMS, QQ, WeChat and Weibo. All four get the same parameter map, built from the
 * account's nick, the share_info text, the app name, the base URL and the account avatar.
 */
package com.lanrevia.talkball.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanrevia.talkball.AppConfig;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;

import java.util.HashMap;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final AddFriendActivity activity;

    ShareItemClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view,
                                  int position,
                                  long id) {
        // The text is the nick, then share_info, then the base URL: nick "Tom", share_info "
        // invites you to " and URL "U" give "Tom invites you to U".
        StringBuffer sb = new StringBuffer();
        sb.append(TalkBallApplication.getInstance().getAccount().getNick())
                .append(activity.getString(R.string.share_info))
                .append(AppConfig.baseUrl);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("text", sb.toString());
        params.put("title", activity.getResources().getString(R.string.app_name));
        // The base URL is used for the text, the title link and the page link alike.
        params.put("titleUrl", AppConfig.baseUrl);
        params.put("url", AppConfig.baseUrl);
        params.put("shareType", 1);
        // The image is the current account's avatar URL.
        params.put("imageUrl", TalkBallApplication.getInstance().getAccount().getAvatarUrl());
        // The row order in the list must match these cases; any other position builds the map but
        // shares nothing.
        switch (position) {
            case 0:
                //sms
                ShareUtils.showShareToPlatformNames(activity.activity, ShortMessage.NAME, params);
                break;
            case 1:
                //QQ
                ShareUtils.showShareToPlatformNames(activity.activity, QQ.NAME, params);
                break;
            case 2:
                //WeChat
                ShareUtils.showShareToPlatformNames(activity.activity, Wechat.NAME, params);
                break;
            case 3:
                //Weibo
                ShareUtils.showShareToPlatformNames(activity.activity, SinaWeibo.NAME, params);
                break;
        }
    }
}
