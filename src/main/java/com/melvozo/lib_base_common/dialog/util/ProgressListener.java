package com.melvozo.lib_base_common.dialog.util;

public interface ProgressListener {
    /**
     * onProgress: 进度监听
     *
     * @param current:       当前进度
     * @param total:         总进度
     * @param done:开始:false  结束:true
     */
    void onProgress(long current, long total, boolean done);
}
