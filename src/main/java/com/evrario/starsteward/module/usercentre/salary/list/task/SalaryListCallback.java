/*
 * Handles the completion of a monthly salary request. It closes the fragment's loading dialog and
 * reads the task's outcome. On Success it passes true and the whole response data model to the
 * caller, or null when the response is absent. On Failure it toasts the error message and passes
 * false and null. Unlike the day-list handler, it hands over the model itself rather than a list
 * taken from it, and invoke only casts and delegates.
 */
package com.evrario.starsteward.module.usercentre.salary.list.task;

import app.toast.ToastManager;

import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryListModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SalaryListCallback extends Lambda implements Function1 {
    final /* synthetic */ Function2 $callBack;
    final /* synthetic */ BaseFragment $fragment;

    SalaryListCallback(BaseFragment fragment, Function2 callBack) {
        super(1);
        this.$fragment = fragment;
        this.$callBack = callBack;
    }

    public final void handleResult(SalaryListTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Dismissed unconditionally, matching fetchSalaryList, which always shows the dialog
        // first.
        BaseFragment.dismissLoadingDialog$default(this.$fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(task);
        if (taskResult instanceof TaskResult.Success) {
            Function2 callBack = this.$callBack;
            Boolean success = true;
            ApiResponse apiResponse = (ApiResponse) task.getResponse();
            callBack.invoke(success, apiResponse != null ? (SalaryListModel) apiResponse.getData() : null);
        } else if (taskResult instanceof TaskResult.Failure) {
            ToastManager toastManager = ToastManager.instance;
            ToastManager.showNormal$default(toastManager, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, (Object) null);
            this.$callBack.invoke(false, null);
        }
    }

    public /* bridge */ /* synthetic */ Object invoke(Object task) {
        handleResult((SalaryListTask) task);
        return Unit.INSTANCE;
    }
}
