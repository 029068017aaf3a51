/*
 * View holder for rows of the chat message list. createView inflates a row and caches its views,
 * and it must run before bindView. bindView fills the time, avatar and nickname from the message
 * and its "sender_icon" and "sender_nickname" attributes. It then dispatches on message type
 * through a lazily built number table to the adapter's chatService binders, or to
 * MessageViewBinder for voice.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.HostQuotationsActivity;
import com.lanrevia.talkball.service.MessageViewBinder;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.Date;

final class MessageHolder {
	/**
	 * Built on first use and then kept for all holders.
	 */
	private static int[] typeOrdinalMap;

    final MessageAdapter owner;
    private ImageView senderIcon;
    private TextView contentText;
    private TextView nickText;
    private TextView timeText;
    private ImageView avatarView;

    MessageHolder(MessageAdapter group) {
        owner = group;
    }
    
    /**
     * Maps each EMMessage.Type ordinal to a fixed case number used by bindView's switch, so the
     * switch does not depend on the enum's declaration order. A constant missing at run time
     * raises NoSuchFieldError, which is caught, and its slot stays 0 and falls to the default
     * case. For example, TXT becomes 1 and goes to bindArticle, while CMD becomes 7, which has no
     * case, so nothing is shown.
     */
    private static int[] getTypeOrdinalMap() {
    	int[] ordinalMap = typeOrdinalMap;
		
		if (ordinalMap == null) {
			ordinalMap = new int[EMMessage.Type.values().length];
		
			try {
			   ordinalMap[EMMessage.Type.CMD.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
			}

			try {
			   ordinalMap[EMMessage.Type.FILE.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
			}
		
			try {
			  ordinalMap[EMMessage.Type.IMAGE.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			
			try {
			  ordinalMap[EMMessage.Type.LOCATION.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			
			try {
			  ordinalMap[EMMessage.Type.TXT.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			
			try {
			  ordinalMap[EMMessage.Type.VIDEO.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			
			try {
			  ordinalMap[EMMessage.Type.VOICE.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			
			// Two threads could each build the table. Both build the same contents, so either
			// result works.
			typeOrdinalMap = ordinalMap;
		}
		
		return ordinalMap;
    }

    final View createView() {
        View convertView = View.inflate(owner.getContext(), R.layout.list_widemessage_item, null);
        timeText = (TextView)convertView.findViewById(R.id.msgtime);
        contentText = (TextView)convertView.findViewById(R.id.content);
        senderIcon = (ImageView)convertView.findViewById(R.id.content_image);
        nickText = (TextView)convertView.findViewById(R.id.sendername);
        avatarView = (ImageView)convertView.findViewById(R.id.iv_userhead);
        return convertView;
    }

    final void bindView(int position) {
        EMMessage message = owner.getItem(position);
        timeText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
        
        String iconUrl = message.getStringAttribute("sender_icon", null);
        ImageUtils.displayImage2(iconUrl, avatarView, R.drawable.header_person, true);

        String nickName = message.getStringAttribute("sender_nickname", "");
        nickText.setText(nickName);

        // Both content views are hidden before dispatch, so a recycled row shows only what this
        // message type's binder sets.
        senderIcon.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        switch (getTypeOrdinalMap()[message.getType().ordinal()]) {
        case 1:
        	// 文本消息
        	owner.chatService.bindArticle(contentText, message);
            break;
        case 2:
        	// 图片
        	owner.chatService.bindPicture(contentText, message);
            break;
        case 3:
        	// 视频
        	owner.chatService.bindVideo(contentText, message);
            break;
        case 4:
        	// 地图
        	owner.chatService.bindLocation(contentText, message);
            break;
        case 5:
        	// 语音
        	MessageViewBinder.bindImage(senderIcon, message, HostQuotationsActivity.chatSession);
        	break;
        case 6:
        	// 文件
        	owner.chatService.bindFile(contentText, message);
            break;
        default:
        	// 包括命令消息
            break;
        }
    }
}
