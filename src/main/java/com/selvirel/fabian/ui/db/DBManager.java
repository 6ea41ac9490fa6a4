/*
 * Wraps a single SQLiteDatabase opened from db3.db under Util.DB_PATH, created if absent, with
 * protected helpers for subclasses to run SQL, query, insert, update and delete. executeSql and
 * executeReader leave the connection open, while save, update and del close it after their one
 * operation, so further work after them needs a new DBManager.
 */
package com.selvirel.fabian.ui.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvirel.fabian.ui.utils.Util;

public class DBManager {
    private SQLiteDatabase db;
    private Cursor cursor;

    public DBManager() {
        db = SQLiteDatabase.openOrCreateDatabase(Util.DB_PATH
                + "db3.db", null);
    }

    /**
     * 执行SQL
     */
    protected Boolean executeSql(String sql, Object... args) {
        // Runs one statement inside a transaction; any exception yields false, and endTransaction
        // then rolls back because setTransactionSuccessful was never reached.
        Boolean result = true;
        db.beginTransaction();
        try {
            db.execSQL(sql, args);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
        } finally {
            db.endTransaction();
        }

        return result;
    }

    /**
     * 获取表的记录
     */
    protected Cursor executeReader(String sql, Object... args) {

        try {

            String[] array = null;
            // Arguments are converted with toString for rawQuery; a null args array passes no
            // selection arguments, while a null element throws and ends in the null result below.
            if (args != null) {
                array = new String[args.length];
                for (int i = 0; i < args.length; i++) {
                    array[i] = args[i].toString();
                }
            }

            // The cursor lives in a field shared by every query on this instance; the caller must
            // close it, since closeDB does not.
            cursor = db.rawQuery(sql, array);

        } catch (Exception e) {
            // A failed query returns null, not the cursor of an earlier one.
            cursor = null;
        }

        return cursor;
    }

    // 增加操作
    protected long save(String talbeName, String nullColumnHack,
                        ContentValues contentValues) {
        // insert returns the new row id, or -1 when SQLite reports an error.
        long size = db.insert(talbeName, nullColumnHack, contentValues);
        closeDB();
        return size;
    }

    // 修改操作
    protected long update(String talbeName, ContentValues contentValues,
                          String whereClause, String[] whereArgs) {
        // update returns the number of rows changed.
        long size = db.update(talbeName, contentValues, whereClause, whereArgs);
        closeDB();
        return size;
    }

    // 删除操作
    protected void del(String talbeName, String whereClause, String[] whereArgs) {
        db.delete(talbeName, whereClause, whereArgs);
        closeDB();
    }

    public void closeDB() {
        db.close();
    }
}
