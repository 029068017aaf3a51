package com.lanrevia.talkball.emc.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrevia.talkball.TalkBallApplication;

/**
 * 数据库工具类
 */
public final class DbHelper extends SQLiteOpenHelper {
  private static final String DB_NAME = "_talk_ball.db";
  private static final int    VERSION = 1;

  private static DbHelper instance;

  private DbHelper(Context context) {
    super(context, TalkBallApplication.getInstance().getAccount().getUsername() + DB_NAME, null, VERSION);
  }

  /**
   * 获取实例
   * 
   * @param context Context
   */
  public static DbHelper getInstance(Context context) {
    if (instance == null) {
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
    db.execSQL("CREATE TABLE uers (hx_uuid TEXT, member_id TEXT, account TEXT, role TEXT, add_time TEXT, status TEXT, sex TEXT, email TEXT, mobile_phone TEXT, address TEXT, member_logo TEXT, signiture TEXT, education TEXT, income TEXT, birthday TEXT, nick_name TEXT, hx_username TEXT PRIMARY KEY);");
    db.execSQL("CREATE TABLE uers_all (hx_uuid TEXT, member_id TEXT, account TEXT, role TEXT, add_time TEXT, status TEXT, sex TEXT, email TEXT, mobile_phone TEXT, address TEXT, member_logo TEXT, signiture TEXT, education TEXT, income TEXT, birthday TEXT, nick_name TEXT, hx_username TEXT PRIMARY KEY);");
    db.execSQL("CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, hx_username TEXT, groupid TEXT, groupname TEXT, reason TEXT, logo TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
