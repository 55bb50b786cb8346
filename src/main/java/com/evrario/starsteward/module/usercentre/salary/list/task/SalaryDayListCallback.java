/*
 * Turns a finished day-list salary request into a call on the caller's two-argument callback. It
 * first closes the fragment's loading dialog and then reads the task's outcome. On Success the
 * callback gets true plus the day entries read from the response data. On Failure a short toast
 * shows the error message and the callback gets false and null. The generic invoke casts its
 * argument to the day-list task and delegates to handleResult.
 */
package com.evrario.starsteward.module.usercentre.salary.list.task;

import app.toast.ToastManager;

import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryDayListModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryDayModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class SalaryDayListCallback extends Lambda implements Function1 {
    final /* synthetic */ Function2 $callBack;
    final /* synthetic */ BaseFragment $fragment;

    SalaryDayListCallback(BaseFragment fragment, Function2 callBack) {
        super(1);
        this.$fragment = fragment;
        this.$callBack = callBack;
    }

    public final void handleResult(SalaryDayListTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Closed without a flag check because fetchDayList always opens the dialog before it runs
        // this task.
        BaseFragment.dismissLoadingDialog$default(this.$fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(task);
        // An outcome that is neither Success nor Failure invokes no callback, so the caller is
        // never told.
        if (taskResult instanceof TaskResult.Success) {
            Function2 callBack = this.$callBack;
            Boolean success = true;
            ApiResponse apiResponse = (ApiResponse) task.getResponse();
            List<SalaryDayModel> list = null;
            // A missing response or data object gives a null list while still reporting success,
            // so callers must accept (true, null).
            SalaryDayListModel salaryDayListModel = apiResponse != null ? (SalaryDayListModel) apiResponse.getData() : null;
            if (salaryDayListModel != null) {
                list = salaryDayListModel.getDayList();
            }
            callBack.invoke(success, list);
        } else if (taskResult instanceof TaskResult.Failure) {
            ToastManager toastManager = ToastManager.instance;
            ToastManager.showNormal$default(toastManager, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, (Object) null);
            this.$callBack.invoke(false, null);
        }
    }

    public /* bridge */ /* synthetic */ Object invoke(Object task) {
        handleResult((SalaryDayListTask) task);
        return Unit.INSTANCE;
    }
}
