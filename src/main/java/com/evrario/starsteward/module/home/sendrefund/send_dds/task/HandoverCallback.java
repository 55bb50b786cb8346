/*
 * Turns a finished handover submission into a boolean for the caller. It closes the fragment's
 * loading dialog, reads the task status through extStatus, and passes true on success or false on
 * failure. On failure it also shows the server's error message as a toast.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.task;

import app.toast.ToastManager;

import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HandoverCallback extends Lambda<Unit> implements Function1<SendDDSHandoverTask, Unit> {
    final BaseFragment $fragment;
    final Function1 $callBack;

    HandoverCallback(BaseFragment fragment, Function1 callBack) {
        super(1);
        this.$fragment = fragment;
        this.$callBack = callBack;
    }

    @Override
    public Unit invoke(SendDDSHandoverTask task) {
        onResult(task);
        return Unit.INSTANCE;
    }

    public final void onResult(SendDDSHandoverTask task) {
        BaseFragment.dismissLoadingDialog$default(this.$fragment, false, 1, null);
        TaskResult result = TaskResultExtKt.extStatus(task);
        // If the status is neither Success nor Failure, neither branch runs, so the caller's
        // callback is never invoked for that task.
        if (result instanceof TaskResult.Success) {
            $callBack.invoke(true);
        } else if (result instanceof TaskResult.Failure) {
            $callBack.invoke(false);
            ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
        }
    }
}
