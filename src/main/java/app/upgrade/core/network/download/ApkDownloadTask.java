/*
 * doInBackground streams the HTTP body into the file on the worker thread and publishes
 * percentages, which onProgressUpdate passes to the listener on the main thread. Instead of
 * throwing, it returns any exception, and onPostExecute turns null into onSuccess and anything
 * else into onFailure.
 */
package app.upgrade.core.network.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads an APK from url into file, telling the listener the percentage done and then success or failure. */
public final class ApkDownloadTask extends AsyncTask<Void, Integer, Exception> {
    public interface DownloadListener {
        void onSuccess();

        void onProgress(int progress);

        void onFailure(Exception e);
    }

    private final String url;
    private final File file;
    private final DownloadListener listener;

    public ApkDownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected Exception doInBackground(Void... voids) {
        // try-with-resources closes the response, and with it the connection, on every path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status is turned into an IOException, so it reaches onFailure in the same
            // way as a network error.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            // FileOutputStream truncates any earlier file, so a new download starts from zero
            // bytes.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    // contentLength is -1 when unknown, and then no progress is sent at all. For
                    // example, 4096 bytes read of 8192 gives 50.
                    if (total > 0) {
                        publishProgress((int) (read * 100 / total));
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Exception e) {
        if (e == null) {
            listener.onSuccess();
        } else {
            listener.onFailure(e);
        }
    }
}
