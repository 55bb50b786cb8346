/*
 * Handles the end of the save request. After the loading dialog closes, a Success passes the
 * response data, or null when the envelope is missing, to successCallBack. A Failure only shows
 * the error message as a toast. Unlike the other callbacks here, the caller is never called back
 * on failure, so it must not wait for a call.
 */
package com.evrario.starsteward.module.home.gettask.send.self.task;

import app.toast.ToastManager;

import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendSaveResponseModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SelfSendSaveCallback extends Lambda implements Function1 {
    final BaseFragment fragment;

    final Function1<? super SelfSendSaveResponseModel, Unit> successCallBack;

    /**
     * super(1) sets this lambda's arity to one for Function1.
     */
    SelfSendSaveCallback(BaseFragment baseFragment, Function1<? super SelfSendSaveResponseModel, Unit> successCallBack) {
        super(1);
        this.fragment = baseFragment;
        this.successCallBack = successCallBack;
    }

    public final void onResult(SelfSendSaveTask selfSendSaveTask) {
        SelfSendSaveResponseModel responseModel;
        // mask 1: the boolean argument falls back to its default
        BaseFragment.dismissLoadingDialog$default(this.fragment, false, 1, null);
        // extStatus classifies the finished task. Statuses other than Success and Failure trigger
        // nothing.
        TaskResult taskResult = TaskResultExtKt.extStatus(selfSendSaveTask);
        if (taskResult instanceof TaskResult.Success) {
            Function1<? super SelfSendSaveResponseModel, Unit> callBack = this.successCallBack;
            ApiResponse apiResponse = (ApiResponse) selfSendSaveTask.getResponse();
            // A Success without an envelope still calls successCallBack, with null, so the callee
            // must accept null.
            if (apiResponse != null) {
                responseModel = (SelfSendSaveResponseModel) apiResponse.getData();
            } else {
                responseModel = null;
            }
            callBack.invoke(responseModel);
        } else if ((taskResult instanceof TaskResult.Failure)) {
            // mask 2: the int argument falls back to its default
            ToastManager.showNormal$default(ToastManager.INSTANCE, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // Function1 entry point. The argument is cast to SelfSendSaveTask, so any other type
        // throws ClassCastException.
        onResult((SelfSendSaveTask) obj);
        return Unit.INSTANCE;
    }
}
