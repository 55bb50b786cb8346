/*
 * Handles the reply to a FileTokenTask started by OrderActions.requestFileToken and hands the
 * caller either the FileTokenModel from the response or null. A success passes the response data,
 * which is null when the response is; a failure toasts the error message and then passes null. Any
 * other status calls nothing.
 */
package com.evrario.starsteward.order.action;

import app.toast.ToastManager;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.FileTokenModel;
import com.evrario.starsteward.support.network.task.FileTokenTask;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FileTokenCallback extends Lambda implements Function1 {
    /**
     * Caller's continuation, invoked once per handled task on a Success or Failure status.
     */
    private final Function1 callback;

    FileTokenCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    public final void onFileToken(FileTokenTask task) {
        TaskResult result = TaskResultExtKt.extStatus(task);
        if (result instanceof TaskResult.Success) {
            ApiResponse response = (ApiResponse) task.getResponse();
            this.callback.invoke(response != null ? (FileTokenModel) response.getData() : null);
        } else if (result instanceof TaskResult.Failure) {
            ToastManager.showToast$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
            this.callback.invoke(null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        onFileToken((FileTokenTask) obj);
        return Unit.INSTANCE;
    }
}
