/*
 * Helpers that read this app's version name from the package manager and launch the system
 * installer for an APK file on disk.
 */
package com.melvozo.lib_base_common.logging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public final class ApkUtilsKt {

    private ApkUtilsKt() {}

    public static String getVersionName(Context context) {
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Returns null when the lookup throws NameNotFoundException; the stack trace is only
            // printed.
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 安装应用
     */
    public static void installApk(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) return;

        File file = new File(fileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileUriUtilsKt.getUri(context, file);
        // From Android N the URI comes from a FileProvider, so the installer needs this read grant
        // to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0以上
        }
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(
                uri,
                "application/vnd.android.package-archive"
        );
        context.startActivity(intent);
    }
}
