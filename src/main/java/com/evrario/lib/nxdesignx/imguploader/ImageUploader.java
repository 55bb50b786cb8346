package com.evrario.lib.nxdesignx.imguploader;

import com.google.gson.Gson;
import com.evrario.lib.nxdesignx.imguploader.view.UrlModel;

import e.c0.c.l;
import e.c0.c.p;
import e.c0.d.o;
import e.v;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs uploads on a fixed pool and tracks each running ImageUploadTask under its UploadableData.
 * Every read or write of executingTasks happens while holding that map's lock.
 */
public final class ImageUploader<T extends UrlModel> {

    private final Class<T> modelClass;
    private final String uploadUrl;
    private final String uploadName;
    private final l<UploadableData, v> onProcess;
    private final p<UploadableData, T, v> onResult;
    private final HashMap<String, String> extraParams;
    private final UploadModelObserver configProvider;
    /**
     * At most ten uploads run at once. Further tasks wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Keyed by UploadableData, so uploading the same item again replaces the earlier entry.
     */
    private final HashMap<UploadableData, ImageUploadTask> executingTasks = new HashMap<>();

    @SuppressWarnings("unchecked")
    public ImageUploader(Class<T> classOfT, String uploadUrl, String uploadName, l<? super UploadableData, v> delegateOnProcess, p<? super UploadableData, ? super T, v> delegateOnResult, HashMap<String, String> extraParams, UploadModelObserver configProvider) {
        o.c(classOfT, "classOfT");
        o.c(uploadUrl, "uploadUrl");
        o.c(uploadName, "uploadName");
        o.c(delegateOnProcess, "delegateOnProcess");
        o.c(delegateOnResult, "delegateOnResult");
        this.modelClass = classOfT;
        this.uploadUrl = uploadUrl;
        this.uploadName = uploadName;
        // The wildcard callback types are narrowed by unchecked casts so they can be invoked with
        // UploadableData and T directly.
        this.onProcess = (l<UploadableData, v>) delegateOnProcess;
        this.onResult = (p<UploadableData, T, v>) (p) delegateOnResult;
        this.extraParams = extraParams;
        this.configProvider = configProvider;
    }

    /**
     * Callbacks report progress and results. Error and success drop the tracking entry before
     * onResult runs, so a listener no longer finds the item in executingTasks.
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
                o.c(e, "e");
                ImageUploader.this.removeTask(uploadableData);
                // A failed upload reaches onResult with a null model.
                ImageUploader.this.getOnResult().invoke(uploadableData, null);
            }

            @Override
            public void onSuccess(String result) {
                o.c(result, "result");
                UrlModel urlModel = null;
                try {
                    Class modelClass = ImageUploader.this.getModelClass();
                    // Responses matched by this check on "ossUrl" are parsed as OssUrlModel
                    // instead of the caller's model class.
                    if (e.i0.g_2.a((CharSequence) result, (CharSequence) "ossUrl", false, 2, (Object) null)) {
                        urlModel = (UrlModel) new Gson().fromJson(result, new OssUrlTypeToken().getType());
                    } else {
                        urlModel = (UrlModel) new Gson().fromJson(result, modelClass);
                    }
                } catch (Exception ignored) {
                    // an unparseable response is reported as a null result
                }
                // Parse errors leave urlModel null, so the caller gets the same null result as for
                // a failed upload.
                ImageUploader.this.removeTask(uploadableData);
                ((p) ImageUploader.this.getOnResult()).invoke(uploadableData, urlModel);
            }
        };
        String name = this.uploadName;
        String url = this.uploadUrl;
        String absolutePath = file.getAbsolutePath();
        o.b(absolutePath, "file.absolutePath");
        ImageUploadTask imageUploadTask = new ImageUploadTask(callback, name, url, absolutePath, this.extraParams, model);
        // The task takes no string arguments, so an empty array is passed.
        imageUploadTask.executeOnExecutor(this.executor, new String[0]);
        return imageUploadTask;
    }

    private final void removeTask(UploadableData uploadableData) {
        synchronized (this.executingTasks) {
            this.executingTasks.remove(uploadableData);
        }
    }

    public final void cancelAll() {
        synchronized (this.executingTasks) {
            Iterable<Map.Entry<UploadableData, ImageUploadTask>> entrySet = this.executingTasks.entrySet();
            o.b(entrySet, "mExecutingTasks.entries");
            for (Map.Entry<UploadableData, ImageUploadTask> entry : entrySet) {
                ((ImageUploadTask) entry.getValue()).cancel(true);
            }
            v unit = v.a;
        }
    }

    public final void cancelTask(UploadableData uploadableData) {
        o.c(uploadableData, "uploadableData");
        synchronized (this.executingTasks) {
            if (((ImageUploadTask) this.executingTasks.get(uploadableData)) != null) {
                this.executingTasks.remove(uploadableData);
            }
        }
    }

    /**
     * When withoutModel is false and a configProvider exists, the upload waits for the observer to
     * deliver an OSSUploadModel. Otherwise it starts at once with a null model. A null absolute
     * path is replaced by an empty one.
     */
    public final void upload(final UploadableData uploadableData, boolean withoutModel) {
        o.c(uploadableData, "uploadableData");
        synchronized (this.executingTasks) {
            if (!withoutModel && this.configProvider != null) {
                // the task is started once the observer delivers an upload model
                final class ModelReadyCallback extends e.c0.d.p implements l {
                    ModelReadyCallback(boolean withoutModel) {
                        super(1);
                    }

                    public final void onModelReady(OSSUploadModel model) {
                        String absolutePath = uploadableData.getAbsolutePath();
                        // Runs for each model the observer delivers, and stores the started task
                        // under the same key.
                        executingTasks.put(uploadableData, startTask(uploadableData, new File(absolutePath == null ? "" : absolutePath), model));
                    }

                    @Override
                    public Object invoke(Object model) {
                        onModelReady((OSSUploadModel) model);
                        return v.a;
                    }
                }
                this.configProvider.observeUploadModel(new ModelReadyCallback(withoutModel));
            } else {
                String absolutePath = uploadableData.getAbsolutePath();
                this.executingTasks.put(uploadableData, startTask(uploadableData, new File(absolutePath == null ? "" : absolutePath), null));
            }
            v unit = v.a;
        }
    }

    public final Class<T> getModelClass() {
        return this.modelClass;
    }

    public final l<UploadableData, v> getOnProcess() {
        return this.onProcess;
    }

    public final p<UploadableData, T, v> getOnResult() {
        return this.onResult;
    }
}
