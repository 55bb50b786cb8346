/*
 * Handles the Vas save reply started by SendCallEditTasks.saveVas, reporting true on Success and
 * false on Failure, with a toast of the server message after a Failure. It touches no loading
 * dialog, since saveVas opens none.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task.SendCallVasSaveTask;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class VasSaveCallback implements Function1<SendCallVasSaveTask, Unit> {
    private final Function1<? super Boolean, Unit> callBack;

    VasSaveCallback(Function1<? super Boolean, Unit> callBack) {
        this.callBack = callBack;
    }

    public final void onResult(SendCallVasSaveTask sendCallVasSaveTask) {
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallVasSaveTask);
        // The response body is not read, so only the status decides the Boolean.
        if (taskResult instanceof TaskResult.Success) {
            callBack.invoke(true);
        } else if (taskResult instanceof TaskResult.Failure) {
            callBack.invoke(false);
            ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, (Object) null);
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(SendCallVasSaveTask sendCallVasSaveTask) {
        onResult(sendCallVasSaveTask);
        return Unit.INSTANCE;
    }
}
