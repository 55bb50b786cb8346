/*
 * Handles a finished pay-info task. It hides the loading dialog, then either passes the
 * PayInfoModel on success, or shows the error toast and passes null on failure. Callers therefore
 * get null both on failure and on a success that carries no data.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayInfoModel;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchPayInfoTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.toast.ToastManager;

final class PayInfoCallback extends Lambda implements Function1 {
    final Function1 callback;
    final BaseFragment fragment;

    public final void onPayInfoResult(DispatchPayInfoTask dispatchPayInfoTask) {
        Intrinsics.checkParameterIsNotNull(dispatchPayInfoTask, "task");
        // Dismissed before the result is inspected, so the dialog closes whatever the outcome.
        BaseFragment.dismissLoadingDialog$default(this.fragment, false, 1, null);
        TaskResult asTaskResult = TaskResultExtKt.extStatus(dispatchPayInfoTask);
        // A result that is neither Success nor Failure reaches no branch, and the callback is not
        // called.
        if (asTaskResult instanceof TaskResult.Success) {
            ApiResponse apiResponse = (ApiResponse) dispatchPayInfoTask.getResponse();
            // The response or its data may be null; the callback then receives null.
            PayInfoModel payInfoModel = apiResponse != null ? (PayInfoModel) apiResponse.getData() : null;
            Function1 lVar = this.callback;
            if (lVar != null) {
                lVar.invoke(payInfoModel);
            }
        } else if (asTaskResult instanceof TaskResult.Failure) {
            ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) asTaskResult).getErrMsg(), 0, 2, null);
            Function1 lVar2 = this.callback;
            if (lVar2 != null) {
                lVar2.invoke(null);
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        onPayInfoResult((DispatchPayInfoTask) obj);
        return Unit.INSTANCE;
    }

    /**
     * The callback may be null; both branches check it before invoking.
     */
    PayInfoCallback(BaseFragment baseFragment, Function1<? super PayInfoModel, Unit> lVar) {
        super(1);
        this.fragment = baseFragment;
        this.callback = lVar;
    }
}
