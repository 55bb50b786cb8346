/*
 * Uploads local files described by UploadableData, starting one ImageUploadTask per item on a
 * fixed pool of 10 threads. Each running task is kept in a map keyed by its data, so it can be
 * cancelled on its own or with all the others. The callback given to each task copies progress
 * into the data and passes it to onProcess. On success the response text is parsed with Gson, and
 * the parsed model, or null on error or a parse failure, goes to onResult. When a configProvider
 * is present, upload waits for it to deliver an OSSUploadModel before starting. Changes to the map
 * and the executor swap both lock executingTasks.
 */
package com.evrario.lib.nxdesignx.imguploader;

import com.google.gson.Gson;
import com.evrario.lib.nxdesignx.imguploader.view.UrlModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageUploader<T extends UrlModel> {

    private final Class<T> modelClass;
    private final String uploadUrl;
    private final String uploadName;
    private final Function1<UploadableData, Unit> onProcess;
    private final Function2<UploadableData, T, Unit> onResult;
    private final HashMap<String, String> extraParams;
    private final UploadModelObserver configProvider;
    /**
     * Not final because cancelAll shuts it down and startTask then replaces it with a fresh
     * 10-thread pool.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Keys use UploadableData equality, so uploading an equal item again replaces the earlier
     * entry. The map is also the lock object for every change here.
     */
    private final HashMap<UploadableData, ImageUploadTask> executingTasks = new HashMap<>();

    @SuppressWarnings("unchecked")
    public ImageUploader(Class<T> classOfT, String uploadUrl, String uploadName, Function1<? super UploadableData, Unit> delegateOnProcess, Function2<? super UploadableData, ? super T, Unit> delegateOnResult, HashMap<String, String> extraParams, UploadModelObserver configProvider) {
        Intrinsics.checkParameterIsNotNull(classOfT, "classOfT");
        Intrinsics.checkParameterIsNotNull(uploadUrl, "uploadUrl");
        Intrinsics.checkParameterIsNotNull(uploadName, "uploadName");
        Intrinsics.checkParameterIsNotNull(delegateOnProcess, "delegateOnProcess");
        Intrinsics.checkParameterIsNotNull(delegateOnResult, "delegateOnResult");
        this.modelClass = classOfT;
        this.uploadUrl = uploadUrl;
        this.uploadName = uploadName;
        // These casts drop the wildcard bounds so the stored functions can be invoked with
        // UploadableData and T directly. The second cast goes through raw Function2 because the
        // two generic types do not convert directly.
        this.onProcess = (Function1<UploadableData, Unit>) delegateOnProcess;
        this.onResult = (Function2<UploadableData, T, Unit>) (Function2) delegateOnResult;
        // Neither is null-checked; a null configProvider makes every upload start at once with no
        // model.
        this.extraParams = extraParams;
        this.configProvider = configProvider;
    }

    /**
     * Builds the task and starts it, but does not register it; callers put the returned task into
     * executingTasks.
     */
    private final ImageUploadTask startTask(final UploadableData uploadableData, File file, OSSUploadModel model) {
        UploadCallback callback = new UploadCallback() {
            @Override
            public void onStart() {
                ImageUploader.this.removeTask(uploadableData);
            }

            @Override
            public void onProgress(int progress) {
                uploadableData.setProgress(progress);
                ImageUploader.this.getOnProcess().invoke(uploadableData);
            }

            @Override
            public void onError(Exception e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                ImageUploader.this.removeTask(uploadableData);
                ImageUploader.this.getOnResult().invoke(uploadableData, null);
            }

            @Override
            public void onSuccess(String result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                UrlModel urlModel = null;
                try {
                    Class modelClass = ImageUploader.this.getModelClass();
                    // The match is case-sensitive (ignoreCase false). For example, a body
                    // containing "ossUrl" is read as OssUrlModel, and any other body is read as
                    // modelClass.
                    if (StringsKt.contains((CharSequence) result, (CharSequence) "ossUrl", false)) {
                        urlModel = (UrlModel) new Gson().fromJson(result, new OssUrlTypeToken().getType());
                    } else {
                        urlModel = (UrlModel) new Gson().fromJson(result, modelClass);
                    }
                } catch (Exception ignored) {
                    // an unparseable response is reported as a null result
                }
                // Removing before onResult runs means that if the callback uploads the same data
                // again, the new entry is not removed straight afterwards.
                ImageUploader.this.removeTask(uploadableData);
                ((Function2) ImageUploader.this.getOnResult()).invoke(uploadableData, urlModel);
            }
        };
        String name = this.uploadName;
        String url = this.uploadUrl;
        String absolutePath = file.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(absolutePath, "file.absolutePath");
        ImageUploadTask imageUploadTask = new ImageUploadTask(callback, name, url, absolutePath, this.extraParams, model);
        // Done under the lock so that a concurrent cancelAll cannot shut the pool down between the
        // isShutdown check and the submit.
        synchronized (this.executingTasks) {
            if (this.executor.isShutdown()) {
                this.executor = Executors.newFixedThreadPool(10);
            }
            imageUploadTask.executeOnExecutor(this.executor, new String[0]);
        }
        return imageUploadTask;
    }

    private final void removeTask(UploadableData uploadableData) {
        synchronized (this.executingTasks) {
            this.executingTasks.remove(uploadableData);
        }
    }

    /**
     * Cancels every task still in the map with cancel(true), then shuts the pool down; the next
     * startTask builds a new one.
     */
    public final void cancelAll() {
        synchronized (this.executingTasks) {
            Iterable<Map.Entry<UploadableData, ImageUploadTask>> entrySet = this.executingTasks.entrySet();
            Intrinsics.checkExpressionValueIsNotNull(entrySet, "mExecutingTasks.entries");
            for (Map.Entry<UploadableData, ImageUploadTask> entry : entrySet) {
                entry.getValue().cancel(true);
            }
            this.executor.shutdown();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Data with no entry in the map is a no-op.
     */
    public final void cancelTask(UploadableData uploadableData) {
        Intrinsics.checkParameterIsNotNull(uploadableData, "uploadableData");
        synchronized (this.executingTasks) {
            if (this.executingTasks.get(uploadableData) != null) {
                this.executingTasks.remove(uploadableData).cancel(true);
            }
        }
    }

    /**
     * Starts immediately with a null model when withoutModel is true or no configProvider exists.
     * Otherwise the start is deferred to the observer's callback.
     */
    public final void upload(final UploadableData uploadableData, boolean withoutModel) {
        Intrinsics.checkParameterIsNotNull(uploadableData, "uploadableData");
        synchronized (this.executingTasks) {
            if (!withoutModel && this.configProvider != null) {
                // the task is started once the observer delivers an upload model
                final class ModelReadyCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                    ModelReadyCallback(boolean withoutModel) {
                        super(1);
                    }

                    public final void onModelReady(OSSUploadModel model) {
                        String absolutePath = uploadableData.getAbsolutePath();
                        // A null path is swapped for an empty string because the File constructor
                        // rejects null.
                        executingTasks.put(uploadableData, startTask(uploadableData, new File(absolutePath == null ? "" : absolutePath), model));
                    }

                    @Override
                    public Object invoke(Object model) {
                        onModelReady((OSSUploadModel) model);
                        return Unit.INSTANCE;
                    }
                }
                this.configProvider.observeUploadModel(new ModelReadyCallback(withoutModel));
            } else {
                String absolutePath = uploadableData.getAbsolutePath();
                this.executingTasks.put(uploadableData, startTask(uploadableData, new File(absolutePath == null ? "" : absolutePath), null));
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public final Class<T> getModelClass() {
        return this.modelClass;
    }

    public final Function1<UploadableData, Unit> getOnProcess() {
        return this.onProcess;
    }

    public final Function2<UploadableData, T, Unit> getOnResult() {
        return this.onResult;
    }
}
