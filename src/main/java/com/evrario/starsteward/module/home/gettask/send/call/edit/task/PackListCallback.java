/*
 * Handles the package-list request started by SendCallEditTasks.getPackList. It closes that
 * method's loading dialog and passes the list model to the callback on Success. On Failure it
 * passes null and then toasts the server message.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackListModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task.SendCallPackListTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class PackListCallback implements Function1<SendCallPackListTask, Unit> {
    private final BaseFragment fragment;
    private final Function1<? super SendCallPackListModel, Unit> callback;

    PackListCallback(BaseFragment fragment, Function1<? super SendCallPackListModel, Unit> callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public final void onResult(SendCallPackListTask sendCallPackListTask) {
        SendCallPackListModel sendCallPackListModel;
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallPackListTask);
        // Success may still deliver null if the response or its data is missing, and no toast is
        // shown in that case.
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<SendCallPackListModel> apiResponse = sendCallPackListTask.getResponse();
            if (apiResponse != null) {
                sendCallPackListModel = apiResponse.getData();
            } else {
                sendCallPackListModel = null;
            }
            callback.invoke(sendCallPackListModel);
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
    public Unit invoke(SendCallPackListTask sendCallPackListTask) {
        onResult(sendCallPackListTask);
        return Unit.INSTANCE;
    }
}
