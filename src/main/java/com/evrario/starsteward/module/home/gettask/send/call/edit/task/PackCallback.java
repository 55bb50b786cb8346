/*
 * Handles the package request started by SendCallEditTasks.getPackage. It closes that method's
 * loading dialog and passes the response data to the callback on Success. On Failure it passes
 * null and then toasts the server message.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackageResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task.SendCallPackTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class PackCallback implements Function1<SendCallPackTask, Unit> {
    private final BaseFragment fragment;
    private final Function1<? super SendCallPackageResponseModel, Unit> callback;

    PackCallback(BaseFragment fragment, Function1<? super SendCallPackageResponseModel, Unit> callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public final void onResult(SendCallPackTask sendCallPackTask) {
        SendCallPackageResponseModel sendCallPackageResponseModel;
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallPackTask);
        // Success may still deliver null if the response or its data is missing, and no toast is
        // shown in that case.
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<SendCallPackageResponseModel> apiResponse = sendCallPackTask.getResponse();
            if (apiResponse != null) {
                sendCallPackageResponseModel = apiResponse.getData();
            } else {
                sendCallPackageResponseModel = null;
            }
            callback.invoke(sendCallPackageResponseModel);
        } else if (taskResult instanceof TaskResult.Failure) {
            // null goes to the callback before the toast, so the caller gets the same null for a
            // failed request as for a Success without data.
            callback.invoke(null);
            ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, (Object) null);
        }
    }

    /**
     * Lets the network client call this object as a Function1 by delegating to onResult.
     */
    @Override
    public Unit invoke(SendCallPackTask sendCallPackTask) {
        onResult(sendCallPackTask);
        return Unit.INSTANCE;
    }
}
