/*
 * Builds paths under a fixed folder on external storage, creates the upgrade and logger subfolders
 * on demand, and deletes single files.
 */
package com.melvozo.lib_base_common.logging;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class FileUtilsKt {

    private FileUtilsKt() {}

    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().toString() + "/StarSteward/";
    }

    public static String getUpgradeDir() {
        File appDir = new File(getStorageRoot(), "AppUpgrade");
        if (!appDir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            appDir.mkdirs();
        }
        return appDir.getAbsolutePath();
    }

    /**
     * 删除文件
     *
     * @param file 文件
     * @return 删除结果
     */
    public static boolean deleteFile(File file) {
        // Returns false for a null, missing or directory file; only a plain file reaches delete(),
        // and its result is returned.
        return file != null && file.exists() && !file.isDirectory() && file.delete();
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return 删除结果
     */
    public static boolean deleteFile(String path) {
        // A null or empty path returns false without touching the file system.
        return TextUtils.isEmpty(path) ? false : deleteFile(new File(path));
    }

    public static String getLoggerDir() {
        File logDir = new File(getStorageRoot(), "Logger");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir.getAbsolutePath();
    }
}
