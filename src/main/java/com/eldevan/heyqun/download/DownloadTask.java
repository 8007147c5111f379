/*
 * Holds one row of video_download plus a speed that has no column and is set only by the runner.
 * The same instance is mutated by the runner and delivered to listeners, so a listener reads
 * values as of delivery, not as of posting.
 */
package com.eldevan.heyqun.download;

import java.io.Serializable;

public class DownloadTask implements Serializable {
    private long taskId;
    private String url;
    /**
     * Built as the storage directory plus the task id at insert; saveTask never changes it
     * afterwards.
     */
    private String path;
    private long length;
    /**
     * Progress count; reset to 0 when the file is gone or after an error, and kept across a pause.
     */
    private long downloaded;
    // -1 error, 0 stopped, 1 downloading, 2 queued, 3 done
    private int state;
    /**
     * Insert time in milliseconds; tasks are run in ascending seq.
     */
    private long seq;

    private String name;
    private String img;
    private int level;

    private double speed;

    public DownloadTask() {
    }

    public DownloadTask(long taskId, String url, String path, long length, long downloaded,
                        int state, long seq, String name, String img, int level) {
        this.taskId = taskId;
        this.url = url;
        this.path = path;
        this.length = length;
        this.downloaded = downloaded;
        this.state = state;
        this.seq = seq;
        this.name = name;
        this.img = img;
        this.level = level;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getLength() {
        return length;
    }

    public int getLevel() {
        return level;
    }

    public String getPath() {
        return path;
    }

    public long getSeq() {
        return seq;
    }

    public String getName() {
        return name;
    }

    public double getSpeed() {
        return speed;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
