/*
 * Singleton SQLiteOpenHelper for a per-account database whose file name is the current username
 * followed by a fixed suffix. On first open it creates four tables. It also reads, saves and
 * deletes chat group rows. closeInstance must run before switching accounts, so that the next
 * getInstance opens the new user's file (UserDao.init does this).
 */
package com.lanrevia.talkball.emc.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Group;

/**
 * 数据库工具类
 */
public final class DbHelper extends SQLiteOpenHelper {
  private static final String DB_NAME = "_talk_ball.db";
  private static final int    VERSION = 1;

  private static DbHelper instance;

  private DbHelper(Context context) {
    // The name is fixed at construction. For example, username "u1" opens "u1_talk_ball.db".
    super(context, TalkBallApplication.getInstance().getAccount().getUsername() + DB_NAME, null, VERSION);
  }

  /**
   * 获取实例
   * 
   * @param context Context
   */
  public static DbHelper getInstance(Context context) {
    if (instance == null) {
      // The application context is kept so the singleton holds no reference to an Activity.
      instance = new DbHelper(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * 关闭数据库
   */
  public static void closeInstance() {
    if (instance != null) {
      try {
        // Clears instance even when closing throws, so the next getInstance builds a fresh helper.
        SQLiteDatabase db = instance.getWritableDatabase();
        db.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      instance = null;
    }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // hx_username is the primary key, so a replace in UserDao overwrites one row per user.
    db.execSQL("CREATE TABLE uers (hx_uuid TEXT, member_id TEXT, account TEXT, role TEXT, add_time TEXT, status TEXT, sex TEXT, email TEXT, mobile_phone TEXT, address TEXT, member_logo TEXT, signiture TEXT, education TEXT, income TEXT, birthday TEXT, nick_name TEXT, hx_username TEXT PRIMARY KEY);");
    db.execSQL("CREATE TABLE uers_all (hx_uuid TEXT, member_id TEXT, account TEXT, role TEXT, add_time TEXT, status TEXT, sex TEXT, email TEXT, mobile_phone TEXT, address TEXT, member_logo TEXT, signiture TEXT, education TEXT, income TEXT, birthday TEXT, nick_name TEXT, hx_username TEXT PRIMARY KEY);");
    // hx_groupid is the primary key, so saveGroup's replace overwrites the row for a group that is
    // already saved.
    db.execSQL("CREATE TABLE chat_groups (id TEXT, title TEXT, hx_username TEXT, hx_groupid TEXT PRIMARY KEY);");
    db.execSQL("CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, hx_username TEXT, groupid TEXT, groupname TEXT, reason TEXT, logo TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ");
    // 新版个人档: 主队、粉丝数和关注数
    for (String table : new String[] {"uers", "uers_all"}) {
      for (String column : new String[] {"focusteam", "fans_count", "follows_count"}) {
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " TEXT");
      }
    }
  }

  /**
   * 按环信群号找本地保存的群聊，没有时为 null
   */
  public Group findGroup(String hxGroupId) {
    // A matching row is unique by primary key. hx_groupid is filled from the argument rather than
    // from the cursor.
    Cursor cursor = getReadableDatabase().rawQuery("select * from chat_groups where hx_groupid = ?", new String[] {hxGroupId});
    try {
      if (!cursor.moveToFirst()) {
        return null;
      }
      Group group = new Group();
      group.setId(cursor.getString(cursor.getColumnIndex("id")));
      group.setTitle(cursor.getString(cursor.getColumnIndex("title")));
      group.setHx_username(cursor.getString(cursor.getColumnIndex("hx_username")));
      group.setHx_groupid(hxGroupId);
      return group;
    } finally {
      cursor.close();
    }
  }

  /**
   * 保存(或更新)群聊
   */
  public void saveGroup(Group group) {
    ContentValues values = new ContentValues();
    values.put("id", group.getId());
    values.put("title", group.getTitle());
    values.put("hx_username", group.getHx_username());
    values.put("hx_groupid", group.getHx_groupid());
    // replace deletes any row with the same hx_groupid and then inserts, so every column is
    // rewritten.
    getWritableDatabase().replace("chat_groups", null, values);
  }

  /**
   * 删除本地的群聊(退群或解散后)
   */
  public void deleteGroup(String hxGroupId) {
    // Deleting a group that is not stored changes nothing.
    getWritableDatabase().delete("chat_groups", "hx_groupid = ?", new String[] {hxGroupId});
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
