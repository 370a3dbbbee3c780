/*
 * Deletes friend-invitation rows for one sender from a private SQLite database. The nested helper
 * opens the database and creates the table the first time it is opened.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 好友邀请消息表：删除会话时删去与该用户的邀请记录
 */
public class InviteMessgeDao {
    private static final String TABLE_NAME = "new_friends_msgs";
    private static final String COLUMN_NAME_ID = "id";
    private static final String COLUMN_NAME_FROM = "username";
    private static final String COLUMN_NAME_REASON = "reason";
    private static final String COLUMN_NAME_STATUS = "status";
    private static final String COLUMN_NAME_TIME = "time";

    private final DbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        dbHelper = new DbOpenHelper(context);
    }

    /**
     * 删除来自 from 的邀请消息
     */
    public void deleteMessage(String from) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Matches the username column through a bound argument, so every invitation row from
            // that sender is removed; a sender with no rows changes nothing.
            db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context) {
            // Keeps the application context rather than the caller's; the file name and version 1
            // are fixed, and onCreate runs only when the database file does not exist yet.
            super(context.getApplicationContext(), "chat_invite.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table has id, username, reason, status and time columns, but this class only
            // ever filters on username.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME_FROM + " TEXT, " + COLUMN_NAME_REASON + " TEXT, "
                    + COLUMN_NAME_STATUS + " INTEGER, " + COLUMN_NAME_TIME + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
