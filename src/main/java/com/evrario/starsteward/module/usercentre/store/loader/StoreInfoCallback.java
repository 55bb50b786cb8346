/*
 * Handles the finished store-info request from StoreDataLoader.loadStoreInfo. After it closes the
 * loading dialog, it reports success as (true, model). It reports failure as a toast followed by
 * (false, null), so the caller's two-argument function runs on both outcomes, unlike the other
 * callbacks in this package.
 */
package com.evrario.starsteward.module.usercentre.store.loader;

import app.toast.ToastManager;

import com.evrario.starsteward.module.usercentre.store.task.StoreInfoTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Reports the loaded store info, or false and null on failure.
final class StoreInfoCallback extends Lambda implements Function1 {
    final BaseFragment fragment;
    /**
     * Takes a Boolean success flag and the StoreInfoModel.
     */
    final kotlin.jvm.functions.Function2 callback;

    StoreInfoCallback(BaseFragment baseFragment, kotlin.jvm.functions.Function2 pVar) {
        super(1);
        this.fragment = baseFragment;
        this.callback = pVar;
    }

    public final void onResult(StoreInfoTask storeInfoTask) {
        Intrinsics.checkParameterIsNotNull(storeInfoTask, "task");
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(storeInfoTask);
        if (taskResult instanceof TaskResult.Success) {
            // Unlike the district and street callbacks, the model comes from the Success value,
            // which is cast to ApiResponse; its data may still be null.
            callback.invoke(true, ((ApiResponse) ((TaskResult.Success) taskResult).getData()).getData());
        } else if (taskResult instanceof TaskResult.Failure) {
            ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
            // The false flag lets the caller tell a failure apart from a success whose data is
            // null.
            callback.invoke(false, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The cast requires the client to pass a StoreInfoTask.
        onResult((StoreInfoTask) obj);
        return Unit.INSTANCE;
    }
}
