/*
 * Handles the reply to UploadFileTokenTask from OrderActions.requestUploadToken and passes the
 * caller an UploadFileTokenModel or null.
 */
package com.evrario.starsteward.order.action;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.UploadFileTokenModel;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.network.task.UploadFileTokenTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UploadTokenCallback extends Lambda implements Function1 {
    private final Function1 callback;

    UploadTokenCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    public final void onUploadToken(UploadFileTokenTask task) {
        TaskResult result = TaskResultExtKt.extStatus(task);
        if (result instanceof TaskResult.Success) {
            ApiResponse response = (ApiResponse) task.getResponse();
            // A success with no response, no data or a non-OSS model leaves this block and reaches
            // the null call at the end.
            if (response != null) {
                UploadFileTokenModel upload = (UploadFileTokenModel) response.getData();
                // Only OSS upload tokens are passed on; anything else yields null
                if (upload != null && upload.isOSSUpload()) {
                    ApiResponse latest = (ApiResponse) task.getResponse();
                    this.callback.invoke(latest != null ? (UploadFileTokenModel) latest.getData() : null);
                    return;
                }
            }
        } else if (!(result instanceof TaskResult.Failure)) {
            // Statuses that are neither Success nor Failure return without calling back; a Failure
            // falls through to the null call.
            return;
        }

        // Example: a Failure, or a Success whose data is not an OSS upload, both end here with
        // callback(null).
        this.callback.invoke(null);
    }

    @Override
    public Object invoke(Object obj) {
        onUploadToken((UploadFileTokenTask) obj);
        return Unit.INSTANCE;
    }
}
