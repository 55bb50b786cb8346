/*
 * Handles the package-save reply started by SendCallEditTasks.savePackage. It closes the loading
 * dialog that method opened and runs successCallback on Success. On Failure it only toasts the
 * server message, without notifying the caller.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task.SendCallPackSaveTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class PackSaveCallback implements Function1<SendCallPackSaveTask, Unit> {
    private final BaseFragment fragment;
    /**
     * Takes no arguments, because the response body is not read at all.
     */
    private final Function0<Unit> successCallback;

    PackSaveCallback(BaseFragment fragment, Function0<Unit> successCallback) {
        this.fragment = fragment;
        this.successCallback = successCallback;
    }

    public final void onResult(SendCallPackSaveTask sendCallPackSaveTask) {
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallPackSaveTask);
        // Only Success triggers the callback, so a caller waiting for a result gets no call on
        // failure.
        if (taskResult instanceof TaskResult.Success) {
            successCallback.invoke();
        } else if (taskResult instanceof TaskResult.Failure) {
            ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, (Object) null);
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(SendCallPackSaveTask sendCallPackSaveTask) {
        onResult(sendCallPackSaveTask);
        return Unit.INSTANCE;
    }
}
