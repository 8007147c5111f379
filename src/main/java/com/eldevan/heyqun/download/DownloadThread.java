/*
 * Worker that runs queued tasks one after another until none remain or release is called, then
 * asks the binder to post STOP.
 */
package com.eldevan.heyqun.download;

public class DownloadThread extends Thread {
    private DownloadBinder binder;
    private boolean running;

    public DownloadThread(DownloadBinder binder) {
        this.binder = binder;
    }

    public boolean isRunning() {
        return running;
    }

    public void release() {
        this.running = false;
        this.binder = null;
    }

    @Override
    public void run() {
        running = true;
        // Each runner runs synchronously here; release clears binder, so the loop ends after the
        // current runner and the final check skips notifyStop.
        while (running) {
            DownloadBinder current = binder;
            if (current == null) {
                break;
            }
            DownloadRunner runner = current.createRunner();
            if (runner == null) {
                break;
            }
            runner.run();
        }
        running = false;
        DownloadBinder current = binder;
        if (current != null) {
            current.notifyStop();
        }
    }
}
