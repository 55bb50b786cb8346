/*
 * Handles the payment-status query started by SendCallEditTasks.checkPayResult. It calls
 * paySuccess only when the reply succeeds and its model reports isPaid. No loading dialog is
 * involved, and Failure or an unpaid reply produces no call, toast or dialog.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.task.SendCallPayResultTask;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendCallPayModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class PayResultCallback implements Function1<SendCallPayResultTask, Unit> {
    private final Function0<Unit> paySuccess;

    PayResultCallback(Function0<Unit> paySuccess) {
        this.paySuccess = paySuccess;
    }

    public final void onResult(SendCallPayResultTask sendCallPayResultTask) {
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallPayResultTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<SendCallPayModel> apiResponse = sendCallPayResultTask.getResponse();
            SendCallPayModel model = apiResponse != null ? apiResponse.getData() : null;
            // A missing model, or one with isPaid false, returns without any call, so paySuccess
            // fires at most once per reply.
            if (model == null || !model.isPaid()) {
                return;
            }
            paySuccess.invoke();
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(SendCallPayResultTask sendCallPayResultTask) {
        onResult(sendCallPayResultTask);
        return Unit.INSTANCE;
    }
}
