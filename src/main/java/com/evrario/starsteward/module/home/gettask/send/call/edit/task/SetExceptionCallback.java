/*
 * Handles the cancel request started by SendCallEditTasks.doSetException. It closes that method's
 * loading dialog, then on Success toasts the cancel-success string and pops the child fragment. On
 * Failure it shows the server message as an error toast.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import app.toast.ToastManager;
import app.resources.ResourcesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.R;
import com.evrario.starsteward.module.home.detail.task.SendSetExceptionTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class SetExceptionCallback implements Function1<SendSetExceptionTask, Unit> {
    /**
     * Needed both to close the loading dialog and to pop the child page on Success.
     */
    private final BaseFragment fragment;

    SetExceptionCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResult(SendSetExceptionTask sendSetExceptionTask) {
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(sendSetExceptionTask);
        if (taskResult instanceof TaskResult.Success) {
            ToastManager.show$default(ToastManager.instance, ResourcesKt.getString(R.string.cancel_success), 0, 2, (Object) null);
            fragment.popChildFragment();
        } else if (taskResult instanceof TaskResult.Failure) {
            ToastManager.showError$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, (Object) null);
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(SendSetExceptionTask sendSetExceptionTask) {
        onResult(sendSetExceptionTask);
        return Unit.INSTANCE;
    }
}
