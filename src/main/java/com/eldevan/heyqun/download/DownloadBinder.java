/*
 * Coordinates downloads between callers, the database and a single worker thread. Start, pause and
 * delete requests go through DownloadDao. A task left queued (state 2) starts a DownloadThread,
 * which keeps asking createRunner for the earliest waiting task and runs it, while the runner
 * field lets a task be stopped by id. Worker events reach CallbackHandler as messages and then the
 * listeners, on that handler's thread. After release closes the database, the query and update
 * methods return null or do nothing.
 */
package com.eldevan.heyqun.download;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;

import java.util.List;

public class DownloadBinder extends Binder {
    private DownloadDao dao;

    private DownloadThread thread;
    private DownloadRunner runner;

    private CallbackHandler handler;

    public DownloadBinder(Context context, StopListener listener) {
        dao = new DownloadDao(context);
        // Rows left downloading or queued by an earlier run are set to stopped, since no worker
        // exists yet for them.
        dao.resetUnfinished();
        // The no-argument Handler constructor binds to the calling thread's Looper, so callbacks
        // run on the thread that builds this binder.
        handler = new CallbackHandler(AppHelper.getRequestQueue(context), listener);
    }

    private void postUpdate(DownloadTask task) {
        if (task != null) {
            handler.sendMessage(Message.obtain(handler, CallbackHandler.UPDATE, task));
        }
    }

    /**
     * Rechecks the id under the runner's monitor after the unlocked read; false means another
     * task, or none, is active.
     */
    private boolean stopIfRunning(long taskId) {
        DownloadRunner current = runner;
        if (current != null && current.matchesTask(taskId)) {
            synchronized (current) {
                if (current.matchesTask(taskId)) {
                    current.stop();
                    return true;
                }
            }
        }
        return false;
    }

    public DownloadTask getTask(long taskId) {
        if (dao != null && dao.isOpen()) {
            return dao.getTask(taskId);
        }
        return null;
    }

    public void release() {
        if (thread != null) {
            thread.release();
            thread = null;
        }
        DownloadRunner current = runner;
        if (current != null) {
            synchronized (current) {
                current.stop();
            }
        }
        if (dao != null) {
            dao.close();
            dao = null;
        }
    }

    public void setListener(DownloadRunner.UpdateListener listener) {
        handler.setListener(listener);
    }

    /**
     * Starts a worker only if saveTask left the task queued and none is running; e.g. a finished
     * task whose file exists is only reported with state 3.
     */
    public void startTask(DownloadTask task) {
        if (task.getUrl() == null) return;
        if (dao == null || !dao.isOpen()) return;
        DownloadTask newTask = dao.saveTask(task.getTaskId(), task.getUrl(), task.getName(),
                task.getImg(), task.getLevel(), task.getLength());
        if (newTask != null) {
            postUpdate(newTask);
            if (newTask.getState() == 2) {
                if (thread == null || !thread.isRunning()) {
                    thread = new DownloadThread(this);
                    thread.start();
                }
            }
        }
    }

    public List<DownloadTask> getTasks() {
        if (dao != null && dao.isOpen()) {
            return dao.getAllTasks();
        }
        return null;
    }

    /**
     * Pauses: an active runner for this task is just stopped; otherwise the row is set to state 0
     * and the reread row is posted.
     */
    public void removeTask(long taskId) {
        if (stopIfRunning(taskId)) return;
        if (dao != null && dao.isOpen()) {
            dao.pauseTask(taskId);
            postUpdate(dao.getTask(taskId));
        }
    }

    /**
     * Deletes: stops any active runner for the task, then removes its row and file, posting no
     * update.
     */
    public void updateTask(DownloadTask newTask) {
        if (newTask != null) {
            stopIfRunning(newTask.getTaskId());
            if (dao != null && dao.isOpen()) {
                dao.deleteTask(newTask);
            }
        }
    }

    /**
     * The stored runner is what stopIfRunning and release see; a null result ends the worker loop.
     */
    DownloadRunner createRunner() {
        DownloadTask nextTask = null;
        if (dao != null && dao.isOpen()) {
            nextTask = dao.getNextWaiting();
        }
        DownloadRunner newRunner = nextTask == null ? null : new DownloadRunner(dao, nextTask, handler);
        runner = newRunner;
        return newRunner;
    }

    void notifyStop() {
        handler.sendMessage(Message.obtain(handler, CallbackHandler.STOP));
    }

    public interface StopListener {
        void onStop();
    }

    static class CallbackHandler extends Handler {
        static final int UPDATE = 1;
        static final int STOP = 2;

        private RequestQueue queue;
        private DownloadRunner.UpdateListener listener;
        private StopListener stopListener;

        private CallbackHandler(RequestQueue queue, StopListener stopListener) {
            this.queue = queue;
            this.stopListener = stopListener;
        }

        private void setListener(DownloadRunner.UpdateListener listener) {
            this.listener = listener;
        }

        /**
         * UPDATE carries the one task object the runner keeps mutating, so dropping queued UPDATEs
         * for it collapses bursts into one delivery of its latest values; state 3 also sends a
         * download log with id, seq and current time.
         */
        @Override
        public void handleMessage(Message msg) {
            if (UPDATE == msg.what) {
                DownloadTask task = (DownloadTask) msg.obj;
                removeMessages(UPDATE, task);
                if (queue != null && task.getState() == 3) {
                    ApiRequests.saveDownloadLog(queue, task.getTaskId(), task.getSeq(),
                            System.currentTimeMillis());
                }
                if (listener != null) listener.onUpdate(task);
            } else if (STOP == msg.what) {
                removeMessages(STOP);
                if (stopListener != null) stopListener.onStop();
            }
        }
    }
}
