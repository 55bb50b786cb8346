/*
 * Turns a finished FileUploadTask, started by OrderActions.uploadFile, into a (success, url) pair
 * for the caller.
 */
package com.evrario.starsteward.order.action;

import app.toast.ToastManager;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.FileUploadModel;
import com.evrario.starsteward.support.network.task.FileUploadTask;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Reports an uploaded file's URL to the caller as (true, url), or as (false, "") otherwise; a
 * failed task is toasted first.
 */
final class FileUploadCallback extends Lambda implements Function1 {
    /**
     * Receives a Boolean flag and a non-null url string; the url is "" whenever the flag is false.
     */
    private final Function2 callback;

    FileUploadCallback(Function2 callback) {
        super(1);
        this.callback = callback;
    }

    public final void onFileUploaded(FileUploadTask task) {
        TaskResult result = TaskResultExtKt.extStatus(task);
        // Statuses other than Success and Failure fall through both branches and leave the
        // callback uncalled.
        if (result instanceof TaskResult.Success) {
            ApiResponse response = (ApiResponse) task.getResponse();
            FileUploadModel model = response != null ? (FileUploadModel) response.getData() : null;
            String url = model != null ? model.getUrl() : null;
            // A null or empty url counts as no result: a success carrying url "" reaches the
            // caller as (false, ""), the same as a null response or model.
            if (url != null && url.length() > 0) {
                this.callback.invoke(true, url);
            } else {
                this.callback.invoke(false, "");
            }
        } else if (result instanceof TaskResult.Failure) {
            ToastManager.showToast$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
            this.callback.invoke(false, "");
        }
    }

    @Override
    public Object invoke(Object obj) {
        onFileUploaded((FileUploadTask) obj);
        return Unit.INSTANCE;
    }
}
