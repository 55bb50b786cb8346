/*
 * Static Android helpers that convert dp to pixels, read a colour resource, write a Bitmap as a
 * JPEG into a directory and return the external storage root path.
 */
package com.evrario.lib.nxdesignx.imguploader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
    public static final int dpToPx(Context context, float dp) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes
        // 28.
        return (int) ((dp * resources.getDisplayMetrics().density) + 0.5f);
    }

    public static final int getColor(Context context, int colorId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context.getResources().getColor(colorId);
    }

    /**
     * Returns null only when a missing directory cannot be created. Write failures are printed and
     * the File is still returned.
     */
    public static final File saveBitmap(String dirPath, String filenamepath, Bitmap bitmap) {
        try {
            Intrinsics.checkParameterIsNotNull(dirPath, "dirPath");
            Intrinsics.checkParameterIsNotNull(filenamepath, "filenamepath");
            File dir = new File(dirPath);
            boolean dirReady = !dir.exists() ? dir.mkdirs() : true;
            if (!dirReady) {
                return null;
            }
            // The name is joined with "/", so "/sdcard/pics" and "a.jpg" give
            // "/sdcard/pics/a.jpg".
            File file = new File(dirPath + "/" + filenamepath);
            FileOutputStream stream = null;
            try {
                // Opening the stream creates the file, so a null bitmap leaves an empty file
                // behind.
                stream = new FileOutputStream(file);
                if (bitmap != null) {
                    // Quality 100 is the highest JPEG quality the API accepts.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                }
                stream.flush();
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
            return file;
        } catch (IOException e) {
            // Only the close() in finally can reach here; the surrounding throw never runs because
            // sneakyThrow throws first.
            throw ImageUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    public static final String getExternalStoragePath() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory != null) {
            String absolutePath = externalStorageDirectory.getAbsolutePath();
            Intrinsics.checkExpressionValueIsNotNull(absolutePath, "file.absolutePath");
            return absolutePath;
        }
        // Falls back to an empty string when the platform reports no external storage directory.
        return "";
    }

    // lets a failing close() propagate without a throws clause
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
