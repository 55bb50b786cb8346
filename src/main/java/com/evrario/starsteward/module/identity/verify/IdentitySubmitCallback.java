/*
 * Completion handler for a personal identity submit. It closes the loading dialog that the submit
 * opened, sorts the task's status with extStatus, and reports to a two-argument callback: true
 * with a result model on success, or false with null on failure.
 */
package com.evrario.starsteward.module.identity.verify;

import app.toast.ToastManager;
import com.evrario.starsteward.module.identity.model.IdentityResultModel;
import com.evrario.starsteward.module.identity.task.IdentityTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class IdentitySubmitCallback extends Lambda implements Function1 {
    final BaseFragment fragment;
    final Function2 callBack;

    IdentitySubmitCallback(BaseFragment fragment, Function2 callBack) {
        super(1);
        this.fragment = fragment;
        this.callBack = callBack;
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((IdentityTask) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(IdentityTask task) {
        // The dialog is dismissed before the status check, so it closes whatever the outcome, even
        // one that is neither success nor failure.
        this.fragment.dismissLoadingDialog(false);
        TaskResult result = TaskResultExtKt.extStatus(task);
        if (result instanceof TaskResult.Success) {
            Function2 resultCallBack = this.callBack;
            Boolean success = true;
            ApiResponse response = (ApiResponse) task.getResponse();
            IdentityResultModel model;
            // The condition assigns model, so the empty branch keeps the response data; the else
            // branch substitutes a new empty model, so success never passes null.
            if (response != null && (model = (IdentityResultModel) response.getData()) != null ) {
            } else {
                model = new IdentityResultModel();
            }
            resultCallBack.invoke(success, model);

        } else if (result instanceof TaskResult.Failure) {
            ToastManager.show(((TaskResult.Failure) result).getErrMsg());
            this.callBack.invoke(false, null);
        }
    }
}
