package com.melvozo.lib_base_common.upgrade.entity;

/**
 * Progress of the APK download: bytes expected and read so far, and the percentage last posted
 * in UpgradeEvent(1002).
 */
public class DownloadInfo {
    private long contentLength;
    private long readLength;
    private int progress;

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
