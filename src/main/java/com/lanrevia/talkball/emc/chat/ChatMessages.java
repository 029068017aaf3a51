/*
 * Decides whether a message was sent by an admin, using its sender_role attribute, and whether a
 * user administers a group talk. Instance methods scan an Easemob conversation for admin messages.
 * The current user's name comes from the application's account.
 */
package com.lanrevia.talkball.emc.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.utils.ListUtils;
import com.lanrevia.talkball.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天信息
 */
public final class ChatMessages {
  private static ChatMessages instance;

  private String atSign = "@";

  public static ChatMessages getInstance() {
    if (instance == null) {
      instance = new ChatMessages();
    }
    return instance;
  }

  /**
   * 是否是管理员信息
   * 
   * @param message 信息
   */
  public static boolean isAdminMessage(EMMessage message) {
    // A message without sender_role defaults to "1", so only messages explicitly tagged "2" count
    // as admin messages.
    return "2".equals(message.getStringAttribute("sender_role", "1"));
  }

  /**
   * 是否是群组管理员
   * 
   * @param talk 群组
   * @param username 用户名
   */
  public static boolean isGroupAdmin(Talk talk, String username) {
    // Any exception, such as a null talk, makes the result false.
    try {
      List<String> admins = talk.getAdmins();
      // The type is compared through its string form, so an Integer 1 or a String "1" both pass.
      // Any other type gives false even if username is in admins.
      if ("1".equals(String.valueOf(talk.getType()))) {
        if (!ListUtils.isEmpty(admins) && admins.contains(username)) {
          return true;
        }
      }
    } catch (Exception e) {
      // do nothing
    }
    return false;
  }

  /**
   * 群组（中）应包含当前用户
   * 
   * @param members 群组成员
   */
  public static boolean containsCurrentUser(List<String> members) {
    try {
      // A missing account throws, and is caught. An empty username or an empty member list also
      // gives false.
      String username = TalkBallApplication.getInstance().getAccount().getUsername();
      if (!StringUtils.isEmpty(username) && !ListUtils.isEmpty(members)) {
        return members.contains(username);
      }
    } catch (Exception e) {
      // do nothing
    }
    return false;
  }

  /**
   * 查找会话中最近一条管理员发的消息（未找到时返回最后检查过的消息）
   * 
   * @param toChatUsername 会话ID
   */
  public EMMessage findLastAdminMessage(String toChatUsername) {
    // 获取当前会话
    EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
    // 以第一条消息为起点加载更多消息
    EMMessage firstMsg = conversation.getMessage(0);
    // Index 0 is the earliest message held in memory. Up to 100 older group messages before it are
    // loaded from the database so the search also covers them. An empty conversation skips the
    // load.
    if (firstMsg != null) {
      conversation.loadMoreGroupMsgFromDB(firstMsg.getMsgId(), 100);
    }
    // 获取所有完整的消息
    List<EMMessage> msgs = conversation.getAllMessages();
    // 查找管理员消息
    EMMessage message = firstMsg;
    for (int i = msgs.size() - 1; i >= 0; i--) {
      message = msgs.get(i);
      if (isAdminMessage(message)) {
        break;
      }
    }
    return message;
  }

  /**
   * 从会话中获取管理员发送的消息
   * 
   * @param conversation 会话
   */
  public List<EMMessage> getAdminMessages(EMConversation conversation) {
    List<EMMessage> list = new ArrayList<EMMessage>();
    // 获取所有消息
    List<EMMessage> msgs = conversation.getAllMessages();
    // Keeps conversation order and looks only at messages already in memory; nothing is loaded
    // from the database here.
    for (int i = 0; i < msgs.size(); i++) {
      // 查找管理员消息
      EMMessage message = msgs.get(i);
      if (isAdminMessage(message)) {
        list.add(message);
      }
    }
    return list;
  }

  /**
   * 是否是当前用户管理的群组
   * 
   * @param talk 群组
   */
  public boolean isCurrentUserGroupAdmin(Talk talk) {
    // If reading the account throws, the result is false.
    try {
      String username = TalkBallApplication.getInstance().getAccount().getUsername();
      return isGroupAdmin(talk, username);
    } catch (Exception e) {
      // do nothing
    }
    return false;
  }
}
