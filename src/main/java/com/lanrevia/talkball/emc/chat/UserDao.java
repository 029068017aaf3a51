/*
 * Stores user profiles in two tables of the per-account database. uers holds the contact list and
 * is replaced wholesale by replaceAll; uers_all keeps every profile seen and is updated one user
 * at a time. Profiles move between JSON, User, ContentValues and Cursor through fillFromJson,
 * toContentValues and cursorToUser, which share one pairing of column keys to User fields. init
 * must run after login before other calls, because it closes the previous account's helper and
 * rebuilds this DAO against the new database.
 */
package com.lanrevia.talkball.emc.chat;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.util.HanziToPinyin;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户相关DAO
 */
public final class UserDao {
  private static UserDao instance;

  private DbHelper dbHelper;

  /**
   * 插入/更新（存在就更新，不存在就插入）
   * 
   * @param db SQLiteDatabase
   * @param table 表名
   * @param values ContentValues
   * @return long 更新的行数，或插入的行ID
   */
  private static long upsert(SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs) {
    // The update and the possible insert run in one transaction. The result is a count of updated
    // rows (for example 1) or the new rowid, or -1 if the insert fails.
    db.beginTransaction();
    long numRows;
    try {
      numRows = db.update(table, values, whereClause, whereArgs);
      if (numRows == 0) {
        numRows = db.insert(table, null, values);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return numRows;
  }

  /**
   * 查询结果游标转成用户
   * 
   * @param cursor 查询结果游标
   */
  private static User cursorToUser(Cursor cursor) {
    // This column-to-field pairing must match toContentValues and fillFromJson. For example,
    // column role is read into the birthday field and written back to role, so a round trip keeps
    // every value.
    User user = new User();
    user.setAvatarUrl(cursor.getString(cursor.getColumnIndex("member_id")));
    user.setDisplayName(cursor.getString(cursor.getColumnIndex("account")));
    user.setSign(cursor.getString(cursor.getColumnIndex("member_logo")));
    // 昵称
    user.setNick(cursor.getString(cursor.getColumnIndex("nick_name")));
    user.setRemark(cursor.getString(cursor.getColumnIndex("email")));

    user.setEid(cursor.getString(cursor.getColumnIndex("hx_uuid")));
    // 环信用户名
    user.setUsername(cursor.getString(cursor.getColumnIndex("hx_username")));

    user.setBirthday(cursor.getString(cursor.getColumnIndex("role")));
    user.setArea(cursor.getString(cursor.getColumnIndex("sex")));
    user.setSchool(cursor.getString(cursor.getColumnIndex("add_time")));
    user.setCompany(cursor.getString(cursor.getColumnIndex("status")));
    user.setContactEmail(cursor.getString(cursor.getColumnIndex("signiture")));
    user.setMobile(cursor.getString(cursor.getColumnIndex("address")));
    user.setRegion(cursor.getString(cursor.getColumnIndex("mobile_phone")));
    user.setCity(cursor.getString(cursor.getColumnIndex("education")));
    user.setProvince(cursor.getString(cursor.getColumnIndex("income")));
    user.setCountry(cursor.getString(cursor.getColumnIndex("birthday")));
    user.setFocusteam(cursor.getString(cursor.getColumnIndex("focusteam")));
    user.setFans_count(cursor.getString(cursor.getColumnIndex("fans_count")));
    user.setFollows_count(cursor.getString(cursor.getColumnIndex("follows_count")));
    return user;
  }

  private UserDao(Context context) {
    dbHelper = DbHelper.getInstance(context);
  }

  /**
   * 获取实例
   * 
   * @param context Context
   */
  public static UserDao getInstance(Context context) {
    if (instance == null) {
      instance = new UserDao(context);
    }

    return instance;
  }

  /**
   * 登录后为当前账号打开本地库（库名含环信用户名），好友、通知DAO随之重建
   * 
   * @param context Context
   */
  public static void init(Context context) {
    DbHelper.closeInstance();
    NewFriendsDao.instance = null;
    // Closing first makes the new UserDao's DbHelper.getInstance open the file for the newly
    // logged-in username. Clearing NewFriendsDao.instance makes it rebind to that file as well.
    instance = new UserDao(context);
  }

  /**
   * 用登录返回的用户详情填充当前账号，并存入所有用户信息表
   * 
   * @param account 当前账号
   * @param object 用户详情
   */
  public static void saveAccount(Account account, JSONObject object) {
    // Requires instance to be set through init or getInstance; otherwise this call throws a
    // NullPointerException.
    fillFromJson(account, object);
    instance.updateInAll(account);
  }

  /**
   * 查找用户环信名称
   * 
   * @param tableName 表名
   * @param eid 用户环信名称
   */
  private String queryUsername(String tableName, String eid) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    // Because it selects the very column it filters on, the result is eid itself when a row exists
    // and "" when none does. This makes it an existence check.
    Cursor cursor = db.query(tableName, new String[] {"hx_username"}, "hx_username = ?", new String[] {eid}, null, null, null);
    try {
      if (cursor.moveToFirst()) {
        return cursor.getString(0);
      }
      return "";
    } finally {
      cursor.close();
    }
  }

  /**
   * 从JsonObject填充用户信息
   * 
   * @param user 用户
   * @param object JsonObject
   */
  public static void fillFromJson(User user, JSONObject object) {
    // Count-like fields default to "0", role to "1", and the rest to null or "". eid, school and
    // company are not read from JSON, so the passed user keeps whatever values it already had for
    // them.
    user.setAvatarUrl(JsonUtils.optStringFromObject(object, "member_id", ""));
    // 环信用户名
    user.setUsername(JsonUtils.optStringFromObject(object, "hx_username", ""));
    // 用户名
    user.setDisplayName(JsonUtils.optStringFromObject(object, "account", (String) null));
    // 昵称
    user.setNick(JsonUtils.optStringFromObject(object, "nick_name", (String) null));
    user.setSign(JsonUtils.optStringFromObject(object, "member_logo", (String) null));
    user.setRemark(JsonUtils.optStringFromObject(object, "email", (String) null));
    user.setRegion(JsonUtils.optStringFromObject(object, "mobile_phone", (String) null));
    user.setArea(JsonUtils.optStringFromObject(object, "sex", "0"));
    user.setMobile(JsonUtils.optStringFromObject(object, "address", (String) null));
    user.setContactEmail(JsonUtils.optStringFromObject(object, "signiture", (String) null));
    user.setCity(JsonUtils.optStringFromObject(object, "education", "0"));
    user.setProvince(JsonUtils.optStringFromObject(object, "income", "0"));
    user.setCountry(JsonUtils.optStringFromObject(object, "birthday", (String) null));
    // 角色
    user.setBirthday(JsonUtils.optStringFromObject(object, "role", "1"));
    // 新版: 主队、粉丝数和关注数
    user.setFocusteam(JsonUtils.optStringFromObject(object, "focusteam", ""));
    user.setFans_count(JsonUtils.optStringFromObject(object, "fans_count", "0"));
    user.setFollows_count(JsonUtils.optStringFromObject(object, "follows_count", "0"));
  }

  /**
   * 执行SQL的replace into操作
   * 
   * @param tableName 表名
   * @param db SQLiteDatabase
   * @param user 用户
   */
  private void replaceInto(String tableName, SQLiteDatabase db, User user) {
    if (db.isOpen()) {
      // Replace is keyed on the hx_username primary key, so saving the same username again
      // overwrites the whole row, including columns whose field is now null.
      db.replace(tableName, null, toContentValues(user));
    }
  }

  /**
   * 转成ContentValues
   * 
   * @param user 用户
   */
  private static ContentValues toContentValues(User user) {
    ContentValues values = new ContentValues();

    values.put("member_id", user.getAvatarUrl());
    values.put("account", user.getDisplayName());
    values.put("member_logo", user.getSign());
    values.put("nick_name", user.getNick());
    values.put("email", user.getRemark());
    values.put("mobile_phone", user.getRegion());
    values.put("hx_uuid", user.getEid());
    values.put("hx_username", user.getUsername());
    values.put("role", user.getBirthday());
    values.put("sex", user.getArea());
    values.put("add_time", user.getSchool());
    values.put("status", user.getCompany());
    values.put("signiture", user.getContactEmail());
    values.put("address", user.getMobile());
    values.put("education", user.getCity());
    values.put("income", user.getProvince());
    values.put("birthday", user.getCountry());
    values.put("focusteam", user.getFocusteam());
    values.put("fans_count", user.getFans_count());
    values.put("follows_count", user.getFollows_count());

    return values;
  }

  /**
   * 通过环信用户名获取所有用户信息
   * 
   * @param eid 环信用户名
   */
  public User getFromAll(String eid) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor = db.rawQuery("select * from uers_all where hx_username = ?", new String[] {eid});
    try {
      if (cursor.moveToFirst()) {
        // Reads only uers_all; contacts removed from uers are still found here. Returns null when
        // no row matches.
        return cursorToUser(cursor);
      }
      return null;
    } finally {
      cursor.close();
    }
  }

  /**
   * 将JSONOjbect转成用户信息
   * 
   * @param object JSONOject
   */
  public User fromJson(JSONObject object) {
    User user = new User();
    fillFromJson(user, object);
    return user;
  }

  /**
   * 按字母顺序分组用户
   * 
   * @return Map<String, List<User>> 用户列表
   */
  @SuppressLint("DefaultLocale") public Map<String, List<User>> groupByInitial() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Map<String, List<User>> users = new HashMap<String, List<User>>();
    // 数据库未打开时返回空Map
    if (db.isOpen()) {
      Cursor cursor = db.rawQuery("select * from uers", null);
      try {
        User user;
        while (cursor.moveToNext()) {
          user = cursorToUser(cursor);
          // 获得首字母
          String nick = !TextUtils.isEmpty(user.getNick()) ? user.getNick() : !TextUtils.isEmpty(user.getDisplayName()) ? user.getDisplayName() : user.getUsername();
          if (TextUtils.isEmpty(nick)) continue;
          user.setSortLetter(nick);
          // The bucket key is the upper-cased first letter of the first pinyin token for the
          // name's first character. The DefaultLocale suppression covers this toUpperCase call.
          String s = ((HanziToPinyin.Token) HanziToPinyin.getInstance().get(nick.substring(0, 1)).get(0)).target.substring(0, 1).toUpperCase();
          // 获得首字母相同的用户列表
          List<User> sortUsers = users.get(s);
          // HashMap keys have no order, so callers must sort the letters themselves.
          if (sortUsers == null) sortUsers = new ArrayList<User>();
          sortUsers.add(user);
          // 首字母维度的hashMap
          users.put(s, sortUsers);
        }
      } finally {
        cursor.close();
      }
    }
    return users;
  }

  /**
   * 保存信息到所有用户信息表中
   * 
   * @param user 用户信息
   */
  public void saveToAll(User user) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Replaces any existing uers_all row for this username.
    replaceInto("uers_all", db, user);
  }

  /**
   * 保存用户信息
   * 
   * @param users 用户信息
   */
  public void replaceAll(List<User> users) {
    // 获取可写数据库
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // 检查数据库开启情况
    if (db.isOpen()) {
      // Deleting first leaves uers holding exactly the given list; entries with the same username
      // collapse to the last one. A null or empty list simply clears the table.
      db.delete("uers", null, null);
      if (!ListUtils.isEmpty(users)) {
        for (User user : users) {
          replaceInto("uers", db, user);
        }
      }
    }
  }

  /**
   * 通过环信username获取用户
   * 
   * @param eid 环信username
   */
  public User getUser(String eid) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    // Looks only at the contact list; getFromAll reads the table of all users.
    Cursor cursor = db.rawQuery("select * from uers where hx_username = ?", new String[] {eid});
    try {
      if (cursor.moveToFirst()) {
        return cursorToUser(cursor);
      }
      return null;
    } finally {
      cursor.close();
    }
  }

  /**
   * 保存用户信息
   * 
   * @param user 用户信息
   */
  public void saveUser(User user) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Adds the user to the contact list, or overwrites that user's row.
    replaceInto("uers", db, user);
  }

  /**
   * 获取用户环信名称
   * 
   * @param eid 用户环信名称
   */
  public String findUsernameInAll(String eid) {
    // Returns eid when the username exists in uers_all and "" otherwise.
    return queryUsername("uers_all", eid);
  }

  /**
   * 保存信息到所有用户信息表中
   * 
   * @param user 用户信息
   */
  public void updateInAll(User user) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (db.isOpen()) {
      // Matches on username, updating that row or inserting when none matched. The count or rowid
      // from upsert is discarded.
      upsert(db, "uers_all", toContentValues(user), "hx_username = ?", new String[] {user.getUsername()});
    }
  }

  /**
   * 获取用户环信username
   * 
   * @param eid 用户环信username
   */
  public String findUsername(String eid) {
    return queryUsername("uers", eid);
  }

  /**
   * 删除用户信息
   * 
   * @param eid 用户环信username
   */
  public void deleteUser(String eid) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (db.isOpen()) {
      // Removes the user only from the contact list; the uers_all profile remains, so getFromAll
      // still finds it.
      db.delete("uers", "hx_username = ?", new String[] {eid});
    }
  }
}
