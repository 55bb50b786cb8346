/*
 * Turns a finished GetConfigTask into a call to the caller's callback for
 * PassIdentityChecker.fetchConfigInfo. invoke casts the task and hands it to onConfigResult, which
 * classifies it with extStatus.
 */
package com.evrario.starsteward.support.pass.verify;

import app.toast.ToastManager;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.conifg.task.ConfigInfoModel;
import com.evrario.starsteward.support.pass.conifg.task.GetConfigTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ConfigInfoCallback extends Lambda implements Function1 {
    final /* synthetic */ Function1 $callback;

    ConfigInfoCallback(Function1 callback) {
        super(1);
        this.$callback = callback;
    }

    public final void onConfigResult(GetConfigTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        TaskResult result = TaskResultExtKt.extStatus(task);
        // A result that is neither Success nor Failure invokes nothing.
        if (result instanceof TaskResult.Success) {
            // If the response or its data is null, the callback receives null.
            $callback.invoke(((ApiResponse)task.getResponse()) != null ? ((ConfigInfoModel)((ApiResponse)task.getResponse()).getData()) : null);
        } else if (result instanceof TaskResult.Failure) {
            // On failure the callback still runs, with whatever data the response carries, before
            // the error message is shown as a toast.
            $callback.invoke((ApiResponse)task.getResponse() != null ? ((ConfigInfoModel)((ApiResponse)task.getResponse()).getData()) : null);
            ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure)result).getErrMsg(), 0, 2, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        this.onConfigResult((GetConfigTask)obj);
        return Unit.INSTANCE;
    }
}
