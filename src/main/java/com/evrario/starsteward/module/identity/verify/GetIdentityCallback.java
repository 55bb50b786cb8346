/*
 * Completion handler for the identity fetch. It receives the finished GetIdentityTask, sorts its
 * status into success or failure through extStatus, and passes the fetched IdentityModel, or null,
 * to the caller's callback.
 */
package com.evrario.starsteward.module.identity.verify;

import app.toast.ToastManager;
import com.evrario.starsteward.module.identity.model.IdentityModel;
import com.evrario.starsteward.module.identity.task.GetIdentityTask;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class GetIdentityCallback extends Lambda implements Function1 {
    final Function1 callBack;

    GetIdentityCallback(Function1 callBack) {
        super(1);
        this.callBack = callBack;
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((GetIdentityTask) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(GetIdentityTask task) {
        TaskResult result = TaskResultExtKt.extStatus(task);
        if (result instanceof TaskResult.Success) {
            Function1 resultCallBack = this.callBack;
            ApiResponse response = (ApiResponse) task.getResponse();
            // A success without a response body also reaches the caller as null, so null alone
            // does not mean failure.
            resultCallBack.invoke((response != null ? (IdentityModel) response.getData() : null));
        } else if (result instanceof TaskResult.Failure) {
            // The caller is notified first, and then the toast shows the error message.
            this.callBack.invoke(null);
            ToastManager.show(((TaskResult.Failure) result).getErrMsg());
        }
    }
}
