/*
 * Image file helpers: a fixed temp-file location in the app's files dir, reading a whole file into
 * a Base64 string, and saving a Bitmap as a JPEG to the photo collection. The save path branches
 * on Android version. Before Q it writes a file under the app's external DCIM dir and then
 * registers it with MediaStore; from Q on it inserts a pending MediaStore row, streams the JPEG
 * into that row, then clears the pending flag. A media-scan broadcast follows if the file exists
 * on disk.
 */
package com.evrario.starsteward.support.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.toast.ToastManager;

import com.evrario.starsteward.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

  public static final FileUtil INSTANCE = new FileUtil();

  private FileUtil() {
  }

  @NotNull
  public final File getSaveFile(@NotNull Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    // Returns the same name on every call, so each use overwrites the previous temp image.
    return new File(context.getFilesDir(), "idCardTemp.jpg");
  }

  @Nullable
  public final String imageToBase64(@NotNull String path) {
    Intrinsics.checkParameterIsNotNull(path, "path");
    if (path.length() == 0) {
      // An empty path returns null without opening anything, the same result as an I/O failure.
      return null;
    }
    String result = null;
    InputStream in = null;
    try {
      in = new FileInputStream(path);
      // Sizes the buffer from available() and fills it with a single read, so the whole file is
      // held in memory at once.
      byte[] data = new byte[in.available()];
      in.read(data);
      // base64 编码
      result = android.util.Base64.encodeToString(data, 0);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (null != in) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * 将图片保存到相册
   */
  public final void saveImageToGallery(@NotNull Context context, @NotNull Bitmap bitmap) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      // 提示 SD 卡不可用
      ToastManager instance = ToastManager.instance;
      String string = context.getString(R.string.sdcard_unused);
      Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.sdcard_unused)");
      ToastManager.showWarning$default(instance, string, 0, 2, null);
      return;
    }
    // This can be null when external storage is unavailable; new File(null, name) then resolves to
    // the bare file name.
    File appDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
    if (appDir != null) {
      if (!appDir.exists()) {
        appDir.mkdir();
      }
    }
    // A millisecond timestamp name keeps successive saves from colliding unless two land in the
    // same millisecond.
    String fileName = System.currentTimeMillis() + ".jpg";
    File file = new File(appDir, fileName);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      try {
        FileOutputStream fos = new FileOutputStream(file);
        // Quality 100; a false return is turned into an IOException, so the method returns before
        // touching MediaStore.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
          throw new IOException("Bitmap compress failed");
        }
        fos.flush();
        fos.close();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return;
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }
      try {
        // Registers the written file with MediaStore, using the file name as its title.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
    } else {
      Uri insertUri;
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      } else {
        insertUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
      }
      ContentValues values = new ContentValues();
      values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
      values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
      String relativePath = Environment.DIRECTORY_DCIM + "/";
      values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
      // A pending row stays hidden from other apps until its bytes are written.
      values.put(MediaStore.MediaColumns.IS_PENDING, 1);
      Uri itemUri = context.getContentResolver().insert(insertUri, values);
      if (itemUri != null) {
        OutputStream out = null;
        try {
          out = context.getContentResolver().openOutputStream(itemUri);
          if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
            throw new IOException("Bitmap compress failed");
          }
          values.clear();
          // Clearing IS_PENDING publishes the finished image.
          values.put(MediaStore.MediaColumns.IS_PENDING, 0);
          context.getContentResolver().update(itemUri, values, null, null);
        } catch (Exception e) {
          e.printStackTrace();
          // On any failure the half-written row is deleted, so no empty gallery entry remains.
          context.getContentResolver().delete(itemUri, null, null);
        } finally {
          if (out != null) {
            try {
              out.close();
            } catch (IOException e) {
            }
          }
        }
      }
    }
    // The Q-and-later branch never writes this file, so the broadcast normally runs only after the
    // pre-Q write.
    if (file.exists()) {
      try {
        Uri parse = Uri.parse("file://" + file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, parse);
        context.sendBroadcast(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }
}
