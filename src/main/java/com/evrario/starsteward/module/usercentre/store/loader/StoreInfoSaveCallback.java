/*
 * Handles the finished save request from StoreDataLoader.saveStoreInfo. It closes the loading
 * dialog, then runs the caller's no-argument function only on success, or shows the error text as
 * a toast on failure. The response body is never read, which matches the untyped
 * ApiResponse<Object> of StoreInfoSaveTask.
 */
package com.evrario.starsteward.module.usercentre.store.loader;

import app.toast.ToastManager;

import com.evrario.starsteward.module.usercentre.store.task.StoreInfoSaveTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Runs the callback once the store info was saved; shows the error message on failure.
final class StoreInfoSaveCallback extends Lambda implements Function1 {
    final kotlin.jvm.functions.Function0 callback;
    final BaseFragment fragment;

    StoreInfoSaveCallback(BaseFragment baseFragment, kotlin.jvm.functions.Function0 aVar) {
        super(1);
        this.fragment = baseFragment;
        this.callback = aVar;
    }

    public final void onResult(StoreInfoSaveTask storeInfoSaveTask) {
        Intrinsics.checkParameterIsNotNull(storeInfoSaveTask, "task");
        // Dismissed before branching, so the dialog closes even when the status is neither Success
        // nor Failure and nothing else runs.
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(storeInfoSaveTask);
        if (taskResult instanceof TaskResult.Success) {
            // Nothing is passed; the caller only learns that the save succeeded.
            callback.invoke();
        } else if (taskResult instanceof TaskResult.Failure) {
            ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The cast requires the client to pass a StoreInfoSaveTask.
        onResult((StoreInfoSaveTask) obj);
        return Unit.INSTANCE;
    }
}
