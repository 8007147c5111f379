/*
 * Creates the single video_download table in appdata.db at version 1.
 */
package com.eldevan.heyqun.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public DownloadDbHelper(Context context) {
        super(context, "appdata.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns declared varchar get SQLite text affinity, so numeric ids and sizes are stored
        // as text; lookups bind ids as strings and values are read back with getLong.
        db.execSQL("CREATE TABLE IF NOT EXISTS video_download (id varchar(20) primary key, url varchar(200), path varchar(300), " +
                "length varchar(20), download varchar(20), state integer, seq varchar(20), name varchar(50), img varchar(300), level integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
