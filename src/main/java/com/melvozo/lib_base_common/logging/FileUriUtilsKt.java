/*
 * Turns a File into a URI that other apps can open: a FileProvider content URI from Android N on,
 * a plain file URI before that.
 */
package com.melvozo.lib_base_common.logging;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileUriUtilsKt {

    private FileUriUtilsKt() {}

    /**
     * 获取file:/// 对应的uri
     *
     * @param file file
     * @return uri
     */
    public static Uri getUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getFileProviderUri(context, file)
                : Uri.fromFile(file);
    }

    /**
     * 通过FileProvider获取file对应的uri
     */
    public static Uri getFileProviderUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider" and must match a provider the app
        // declares.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
