/*
 * Persists friend and group notifications in the new_friends_msgs table of DbHelper's per-account
 * database. It shares that helper, so after UserDao.init clears instance, the next getInstance
 * binds to the new account's file. Status is stored as the enum ordinal and mapped back on load.
 * loadAll returns the newest rows first.
 */
package com.lanrevia.talkball.emc.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.InviteStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友、群组通知DAO
 */
public final class NewFriendsDao {
  private DbHelper dbHelper;

  /**
   * Package-visible so that UserDao.init can clear it when the account changes.
   */
  static NewFriendsDao instance;

  private NewFriendsDao(Context context) {
    // The helper is captured once, which is why the instance must be rebuilt after
    // DbHelper.closeInstance.
    dbHelper = DbHelper.getInstance(context);
  }

  /**
   * 获取实例
   * 
   * @param context Context
   */
  public static NewFriendsDao getInstance(Context context) {
    if (instance == null) {
      instance = new NewFriendsDao(context);
    }

    return instance;
  }

  /**
   * 保存好友、群组通知
   * 
   * @param invitation 好友、群组通知
   */
  public synchronized Integer insert(Invitation invitation) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    // Stays -1 when the database is not open or the rowid query returns no row.
    int id = -1;

    if (db.isOpen()) {

      ContentValues values = new ContentValues();
      values.put("account", invitation.getAccount());
      values.put("hx_username", invitation.getUsername());
      values.put("groupid", invitation.getGroupId());
      values.put("groupname", invitation.getGroupName());
      values.put("logo", invitation.getLogo());
      values.put("reason", invitation.getReason());
      values.put("time", invitation.getTime());
      // Stored as the ordinal, so reordering the InviteStatus constants would change the meaning
      // of rows already saved.
      values.put("status", invitation.getStatus().ordinal());
      db.insert("new_friends_msgs", null, values);
      // last_insert_rowid is the rowid of this connection's latest insert, which equals id for an
      // INTEGER PRIMARY KEY column. synchronized keeps two inserts through this DAO from
      // interleaving between the insert and this query.
      Cursor cursor = db.rawQuery("select last_insert_rowid() from new_friends_msgs", null);
      if (cursor.moveToFirst()) id = cursor.getInt(0);
      cursor.close();
    }

    return id;
  }

  /**
   * 获取所有好友、群组通知
   * 
   * @return List<Invitation> 通知列表
   */
  public List<Invitation> loadAll() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();

    List<Invitation> list = new ArrayList<Invitation>();
    if (db.isOpen()) {
      // Ordering by id descending lists the most recently inserted notifications first.
      Cursor cursor = db.rawQuery("select * from new_friends_msgs order by id desc", null);
      while (cursor.moveToNext()) {

        Invitation invitation = new Invitation();

        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String account = cursor.getString(cursor.getColumnIndex("account"));
        String username = cursor.getString(cursor.getColumnIndex("hx_username"));
        String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
        String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
        String reason = cursor.getString(cursor.getColumnIndex("reason"));
        String logo = cursor.getString(cursor.getColumnIndex("logo"));
        // time is a TEXT column; getLong converts the stored text to a number under SQLite's
        // conversion rules.
        long time = cursor.getLong(cursor.getColumnIndex("time"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));

        invitation.setId(id);
        invitation.setAccount(account);
        invitation.setLogo(logo);
        invitation.setUsername(username);
        invitation.setGroupId(groupid);
        invitation.setGroupName(groupname);
        invitation.setReason(reason);
        invitation.setTime(time);
        
        // A stored ordinal that matches none of these six constants leaves the Invitation's status
        // unset.
        if (status == InviteStatus.BEINVITEED.ordinal()) {
          invitation.setStatus(InviteStatus.BEINVITEED);
          
        } else if (status == InviteStatus.BEAGREED.ordinal()) {
          invitation.setStatus(InviteStatus.BEAGREED);
          
        } else if (status == InviteStatus.BEREFUSED.ordinal()) {
          invitation.setStatus(InviteStatus.BEREFUSED);
          
        } else if (status == InviteStatus.AGREED.ordinal()) {
          invitation.setStatus(InviteStatus.AGREED);
          
        } else if (status == InviteStatus.REFUSED.ordinal()) {
          invitation.setStatus(InviteStatus.REFUSED);
          
        } else if(status == InviteStatus.BEAPPLYED.ordinal()) {
          invitation.setStatus(InviteStatus.BEAPPLYED);
          
        }
        list.add(invitation);
      }
      cursor.close();
    }

    return list;
  }

  /**
   * 更新通知状态
   * 
   * @param id 通知id
   * @param values 标记对象
   */
  public void updateById(int id, ContentValues values) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (db.isOpen()) {
      // Keys in values must be column names of new_friends_msgs. A missing id updates no row.
      db.update("new_friends_msgs", values, "id = ?", new String[] {String.valueOf(id)});
    }
  }

  /**
   * 删除某一类别的通知
   * 
   * @param field 字段名
   * @param value 字段值
   */
  public void deleteWhere(String field, String value) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (db.isOpen()) {
      // field is put into the SQL text and must be a column name; only value is bound as an
      // argument.
      db.delete("new_friends_msgs", field + " = ?", new String[] {value});
    }
  }

  /**
   * 删除所有通知
   */
  public void deleteAll() {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (db.isOpen()) {
      // A null where clause removes every row in the table.
      db.delete("new_friends_msgs", null, null);
    }
  }
}
