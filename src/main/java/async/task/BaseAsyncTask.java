package async.task;

import android.os.AsyncTask;

/**
 * The base of the app's background tasks: an AsyncTask (work in doInBackground, result on the main
 * thread in onPostExecute), started with executeOnExecutor.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
