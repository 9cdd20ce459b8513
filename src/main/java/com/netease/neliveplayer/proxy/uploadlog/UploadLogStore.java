/*
 * Keeps upload log records in a private SQLite table whose database handle is opened lazily and
 * shared through one singleton. Each data method first calls openDatabase when no handle is held,
 * and returns a failure value if that fails: nothing, -1, null or false. insertLog trims older
 * rows before adding one, so the table stays small. getLastInsertId reports the rowid of the
 * latest insert made on the current connection. closeDatabase drops the handle so that the next
 * data call reopens it.
 */
package com.netease.neliveplayer.proxy.uploadlog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.neliveplayer.PlayerCore;

import java.util.ArrayList;
import java.util.List;

public class UploadLogStore {
    // 单例模式
    private static UploadLogStore instance;

    public static UploadLogStore getInstance() {
        if (instance == null) {
            synchronized (UploadLogStore.class) {
                if (instance == null) {
                    instance = new UploadLogStore();
                }
            }
        }
        return instance;
    }

    // 创建表SQL
    private final String createTableSql = "CREATE TABLE IF NOT EXISTS upload_log(id INTEGER PRIMARY KEY autoincrement,sdkInfo TEXT,sdkLog VARCHAR,status INTEGER DEFAULT 0,createTime TEXT)";
    // 数据库
    private SQLiteDatabase database;

    public UploadLogStore() {}

    /**
     * Returns at once when a handle is already held. CREATE TABLE IF NOT EXISTS runs on each fresh
     * open, so rows already stored survive a close and reopen.
     */
    public boolean openDatabase() {
        if (database != null)
            return true;
        boolean opened = true;
        try {
            database = PlayerCore.getContext().openOrCreateDatabase("live_player_sdk.db", Context.MODE_PRIVATE, null);
            database.execSQL(createTableSql);
        } catch (Exception e) {
            e.printStackTrace();
            opened = false;
        }
        return database != null && opened;
    }

    public synchronized void closeDatabase() {
        if (database == null)
            return;

        database.close();
        database = null;
    }

    /**
     * With ids 1..6 present, the descending cursor is 6,5,4,3,2,1. Position 3 holds id 3, so ids 1
     * and 2 are deleted and 3..6 remain. The insert then adds id 7. With four or fewer rows
     * nothing is deleted, so the table holds at most five rows after any insert.
     */
    public synchronized void insertLog(UploadLogEntry logEntry) {
        if (database == null && !openDatabase())
            return;

        Cursor cursor = null;
        try {
            // 先只保留最新的4条上传日志记录，再插入新记录
            cursor = database.rawQuery("SELECT id FROM upload_log ORDER BY id DESC", null);
            if (cursor != null && cursor.getCount() > 4) {
                cursor.moveToPosition(3);
                int id = cursor.getInt(0);
                database.delete("upload_log", "id < ?", new String[]{String.valueOf(id)});
            }
            database.execSQL("INSERT INTO upload_log(sdkInfo,sdkLog,status,createTime) VALUES(?,?,?,?)",
                    new Object[]{logEntry.sdkInfo, logEntry.sdkLog, logEntry.status, logEntry.createTime});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * last_insert_rowid is tracked per SQLite connection, so it returns 0 when nothing has been
     * inserted since the current handle was opened. The method returns -1 only when opening or the
     * query fails.
     */
    public synchronized int getLastInsertId() {
        if (database == null && !openDatabase())
            return -1;

        Cursor cursor = null;
        int id = -1;
        try {
            cursor = database.rawQuery("SELECT last_insert_rowid()", null);
            cursor.moveToFirst();
            id = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return id;
    }

    /**
     * Rows come newest first. Column indexes follow the CREATE TABLE order: id, sdkInfo, sdkLog,
     * status, createTime. The result is null if opening or the query itself fails, and may hold
     * only part of the rows if reading fails midway.
     */
    public synchronized List<UploadLogEntry> getAllLogs() {
        if (database == null && !openDatabase())
            return null;

        Cursor cursor = null;
        List<UploadLogEntry> logs = null;
        try {
            cursor = database.rawQuery("SELECT * FROM upload_log ORDER BY id DESC", null);
            logs = new ArrayList<>();
            while (cursor.moveToNext()) {
                UploadLogEntry logEntry = new UploadLogEntry();
                logEntry.id = cursor.getInt(0);
                logEntry.sdkInfo = cursor.getString(1);
                logEntry.sdkLog = cursor.getString(2);
                logEntry.status = cursor.getInt(3);
                logEntry.createTime = cursor.getString(4);
                logs.add(logEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return logs;
    }

    /**
     * True only when a row with exactly this id existed and was removed. An unknown id gives
     * false.
     */
    public synchronized boolean deleteLog(int id) {
        if (database == null && !openDatabase())
            return false;

        boolean delete = false;
        try {
            int count = database.delete("upload_log", "id = ?", new String[]{String.valueOf(id)});
            delete = count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delete;
    }

}
