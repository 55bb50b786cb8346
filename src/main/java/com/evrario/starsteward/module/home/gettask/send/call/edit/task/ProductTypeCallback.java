/*
 * Handles the product-type request started by SendCallEditTasks.getProductType. It closes that
 * method's loading dialog and passes the response model to the callback on Success. On Failure it
 * passes null and toasts the server message.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.task.SendCallProductTypeTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class ProductTypeCallback implements Function1<SendCallProductTypeTask, Unit> {
    private final BaseFragment fragment;
    private final Function1<? super SendCallPTResponseModel, Unit> callBack;

    ProductTypeCallback(BaseFragment fragment, Function1<? super SendCallPTResponseModel, Unit> callBack) {
        this.fragment = fragment;
        this.callBack = callBack;
    }

    public final void onResult(SendCallProductTypeTask sendCallProductTypeTask) {
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallProductTypeTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<SendCallPTResponseModel> apiResponse = sendCallProductTypeTask.getResponse();
            SendCallPTResponseModel model = apiResponse != null ? apiResponse.getData() : null;
            // A Success with no data calls back with null and shows nothing, so callers cannot
            // tell it from a Failure by the argument alone.
            if (model == null) {
                callBack.invoke(null);
                return;
            } else {
                callBack.invoke(model);
                return;
            }
        }
        // Reached only when the status is not Success. A status that is neither Success nor
        // Failure leaves the callback uncalled.
        if (taskResult instanceof TaskResult.Failure) {
            callBack.invoke(null);
            ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, (Object) null);
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(SendCallProductTypeTask sendCallProductTypeTask) {
        onResult(sendCallProductTypeTask);
        return Unit.INSTANCE;
    }
}
