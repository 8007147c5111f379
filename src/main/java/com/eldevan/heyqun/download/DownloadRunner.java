/*
 * Runs one task's download through BreakpointDownload, acting as its own listener. Each callback
 * mutates the shared DownloadTask, posts it to the binder's handler and writes it to the database
 * while that is open, so listeners and the table see the same values.
 */
package com.eldevan.heyqun.download;

import android.os.Message;

import app.http.BreakpointDownload;

import java.io.IOException;

public class DownloadRunner extends BreakpointDownload implements BreakpointDownload.DownloadListener {
    private DownloadDao dao;
    private DownloadBinder.CallbackHandler handler;

    private DownloadTask task;

    public DownloadRunner(DownloadDao dao, DownloadTask task, DownloadBinder.CallbackHandler handler) {
        super(task.getUrl(), task.getPath(), task.getDownloaded(), task.getLength());
        setListener(this);
        this.dao = dao;
        this.task = task;
        this.handler = handler;
    }

    private void onUpdate(DownloadTask newTask) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, DownloadBinder.CallbackHandler.UPDATE, newTask));
        }
        if (dao != null && dao.isOpen()) {
            dao.updateTask(newTask);
        }
    }

    @Override
    public void notifyStart(long length) {
        task.setState(3);
        onUpdate(task);
    }

    @Override
    public void notifyProgress(long length, long downloaded, long datetime) {
        task.setLength(length);
        task.setDownloaded(downloaded);
        task.setState(0);
        onUpdate(task);
    }

    @Override
    public void notifyProgressWithSpeed(long length, long downloaded, long datetime, double speed) {
        task.setLength(length);
        task.setDownloaded(downloaded);
        task.setSpeed(speed);
        onUpdate(task);
    }

    @Override
    public void onError(IOException ex) {
        task.setState(-1);
        task.setDownloaded(0);
        onUpdate(task);
    }

    public boolean matchesTask(long taskId) {
        return task.getTaskId() == taskId;
    }

    @Override
    public void run() {
        // State 1 is posted and stored before super.run() so that startTask leaves the task alone
        // while it transfers.
        task.setState(1);
        onUpdate(task);
        super.run();
    }

    /**
     * 状态回调
     */
    public interface UpdateListener {
        void onUpdate(DownloadTask task);
    }
}
