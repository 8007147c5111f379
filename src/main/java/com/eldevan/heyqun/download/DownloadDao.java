/*
 * Persists download tasks in the video_download table and decides how a start request changes an
 * existing row. Every query selects the same ten columns in the order cursorToTask reads them.
 * Files go in the app's external Movies directory, or its internal files directory when that is
 * unavailable, each named by task id. Queue order is the seq column, set to the insert time.
 */
package com.eldevan.heyqun.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
    private DownloadDbHelper helper;
    private SQLiteDatabase db;
    private String dir;

    public DownloadDao(Context context) {
        helper = new DownloadDbHelper(context);
        db = helper.getWritableDatabase();
        // The kept trailing separator matters because task paths are built as dir + taskId; e.g.
        // id 42 becomes the directory path followed by 42.
        File file = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (file == null) file = context.getFilesDir();
        String path;
        if (file != null) {
            if (!file.exists()) file.mkdirs();
            path = file.getPath() + File.separator;
        } else {
            path = File.separator;
        }
        dir = path;
    }

    /**
     * Indexes follow the select order id, url, path, length, download, state, seq, name, img,
     * level; any changed select list must keep it.
     */
    private DownloadTask cursorToTask(Cursor cursor) {
        return new DownloadTask(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                cursor.getLong(3), cursor.getLong(4), cursor.getInt(5), cursor.getLong(6),
                cursor.getString(7), cursor.getString(8), cursor.getInt(9));
    }

    public DownloadTask getTask(long taskId) {
        Cursor cursor = db.rawQuery("select id, url, path, length, download, state, seq, name, " +
                "img, level from video_download where id=?", new String[]{String.valueOf(taskId)});
        DownloadTask task = null;
        if (cursor.moveToNext()) {
            task = cursorToTask(cursor);
        }
        cursor.close();
        return task;
    }

    /**
     * Returns an existing task unchanged when it is downloading (1), when its file exists and it
     * is done (3) or queued (2), or when it has no file, no progress and is queued. Otherwise
     * progress is kept only if the file exists and the task was not in error; a task in error, or
     * with progress but no file, restarts from 0. The row is re-queued (state 2) with the new url,
     * name, img, level and length while path and seq stay, keeping its queue place. E.g. a paused
     * task with its file and 500 downloaded is re-queued with 500 kept.
     */
    public DownloadTask saveTask(long taskId, String url, String name, String img, int level, long length) {
        DownloadTask task = getTask(taskId);
        if (task != null) {
            int state = task.getState();
            if (1 == state) return task;
            File file = new File(task.getPath());
            if (file.exists()) {
                if (3 == state || 2 == state) return task;
                if (-1 == state) {
                    task.setDownloaded(0);
                }
            } else {
                if (task.getDownloaded() == 0) {
                    if (2 == state) return task;
                } else {
                    task.setDownloaded(0);
                }
            }
        }
        boolean exists = true;
        // A new task gets the current time as seq, so it queues behind earlier ones, and starts
        // with 0 downloaded.
        if (task == null) {
            task = new DownloadTask(taskId, url, dir + taskId, length, 0,
                    2, System.currentTimeMillis(), name, img, level);
            exists = false;
        } else {
            task.setState(2);
            task.setUrl(url);
            task.setName(name);
            task.setImg(img);
            task.setLevel(level);
            task.setLength(length);
        }
        db.beginTransaction();
        try {
            if (exists) {
                db.execSQL("update video_download set url=?, download=?, state=?, length=?, name=?, img=?, level=? where id=?",
                        new Object[]{task.getUrl(), task.getDownloaded(), task.getState(), task.getLength(),
                                task.getName(), task.getImg(), task.getLevel(), taskId});
            } else {
                db.execSQL("insert into video_download(id, url, path, length, download, state, seq, name, img, level) " +
                                "values(?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{task.getTaskId(), task.getUrl(), task.getPath(), task.getLength(),
                                task.getDownloaded(), task.getState(), task.getSeq(), task.getName(), task.getImg(),
                                task.getLevel()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return task;
    }

    public void close() {
        db.close();
        helper.close();
        db = null;
        helper = null;
    }

    /**
     * The row goes first, then the file at the stored path; File.delete returns false without
     * throwing when the file is absent, and that result is ignored.
     */
    public void deleteTask(DownloadTask task) {
        db.beginTransaction();
        try {
            db.execSQL("delete from video_download where id=?", new Object[]{task.getTaskId()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        File file = new File(task.getPath());
        file.delete();
    }

    public void pauseTask(Long taskId) {
        db.beginTransaction();
        try {
            db.execSQL("update video_download set state=? where id=?",
                    new Object[]{0, taskId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<DownloadTask> getAllTasks() {
        List<DownloadTask> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select id, url, path, length, download, state, seq, name, img, level" +
                " from video_download order by seq", null);
        while (cursor.moveToNext()) {
            list.add(cursorToTask(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * Written by the runner on each callback; only path, length, download and state change, so the
     * metadata set by saveTask stays.
     */
    public void updateTask(DownloadTask task) {
        db.beginTransaction();
        try {
            db.execSQL("update video_download set path=?, length=?, download=?, state=? where id=?",
                    new Object[]{task.getPath(), task.getLength(), task.getDownloaded(), task.getState(), task.getTaskId()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Picks the queued (state 2) row with the smallest seq, the earliest enqueued, or null when
     * none is queued.
     */
    public DownloadTask getNextWaiting() {
        Cursor cursor = db.rawQuery("select id, url, path, length, download, state, seq, name, img, level" +
                        " from video_download where state=? order by seq limit 0,1",
                new String[]{String.valueOf(2)});
        DownloadTask task = null;
        if (cursor.moveToNext()) {
            task = cursorToTask(cursor);
        }
        cursor.close();
        return task;
    }

    public void resetUnfinished() {
        db.beginTransaction();
        try {
            db.execSQL("update video_download set state=0 where state=1 or state=2");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }
}
