/*
 * Handles the end of the recommendVasList request. It closes the loading dialog, checks the task's
 * status, and gives the caller the SendCallVasResponseModel data or null. A Failure also yields
 * null and then shows the error message as a toast, so callers see one null for every kind of
 * missing data.
 */
package com.evrario.starsteward.module.home.gettask.send.self.task;

import app.toast.ToastManager;

import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasResponseModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SelfSendVasCallback extends Lambda implements Function1 {

    final Function1<? super SendCallVasResponseModel, Unit> callBack;
    final BaseFragment fragment;

    /**
     * super(1) marks this lambda as taking one argument, matching Function1.
     */
    SelfSendVasCallback(BaseFragment baseFragment, Function1<? super SendCallVasResponseModel, Unit> callBack) {
        super(1);
        this.fragment = baseFragment;
        this.callBack = callBack;
    }

    public final void onResult(SelfSendVasTask selfSendVasTask) {
        // mask 1: the boolean argument falls back to its default
        BaseFragment.dismissLoadingDialog$default(this.fragment, false, 1, null);
        // The status comes from extStatus. Only Success and Failure lead to a callback call.
        TaskResult taskResult = TaskResultExtKt.extStatus(selfSendVasTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse apiResponse = (ApiResponse) selfSendVasTask.getResponse();
            // Null when either the envelope or its data field is null. Both cases reach the caller
            // as null.
            SendCallVasResponseModel responseModel = apiResponse != null ? (SendCallVasResponseModel) apiResponse.getData() : null;
            if (responseModel != null) {
                this.callBack.invoke(responseModel);
            } else {
                this.callBack.invoke(null);
            }
        } else if ((taskResult instanceof TaskResult.Failure)) {
            this.callBack.invoke(null);
            // mask 2: the int argument falls back to its default
            ToastManager.showNormal$default(ToastManager.INSTANCE, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // Casts the finished task to SelfSendVasTask before handling it. A different type throws
        // ClassCastException.
        onResult((SelfSendVasTask) obj);
        return Unit.INSTANCE;
    }
}
