package async.task;

import android.os.AsyncTask;

/**
 * The app's asynchronous task: runs doInBackground on the executor it is started on and hands the
 * result to onPostExecute on the main thread.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
