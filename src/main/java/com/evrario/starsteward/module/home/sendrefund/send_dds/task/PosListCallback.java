/*
 * Passes the handover-place list response to a three-argument callback as (sfCode,
 * fixedHandoverCode, list). On success, each of the three values is read from the response data on
 * its own. A missing response, data object or field becomes an empty string or a new empty list,
 * so the callback never receives null there. On failure the callback gets two empty strings and a
 * null list, and the error message is toasted. The loading dialog is closed before the status is
 * examined.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.task;

import app.toast.ToastManager;

import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSPosListModel;
import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSPosModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class PosListCallback extends Lambda<Unit> implements Function1<SendDDSPosListTask, Unit> {
    final BaseFragment $fragment;
    final Function3 $callBack;

    PosListCallback(BaseFragment fragment, Function3 callBack) {
        super(1);
        this.$fragment = fragment;
        this.$callBack = callBack;
    }

    @Override
    public Unit invoke(SendDDSPosListTask task) {
        onResult(task);
        return Unit.INSTANCE;
    }

    public final void onResult(SendDDSPosListTask task) {
        BaseFragment.dismissLoadingDialog$default($fragment, false, 1, null);
        TaskResult result = TaskResultExtKt.extStatus(task);
        if (result instanceof TaskResult.Success) {
            ApiResponse<SendDDSPosListModel> response1= task.getResponse();
            SendDDSPosListModel model1;
            String sfCode;
            // The three lookups are independent. For example, data that has a list but no sfCode
            // gives sfCode "" while the list below is still passed through.
            if (response1 == null || (model1 = response1.getData()) == null || (sfCode = model1.getSfCode()) == null) {
                sfCode = "";
            }
            ApiResponse<SendDDSPosListModel> response2 = task.getResponse();
            SendDDSPosListModel model2;
            String fixedHandoverCode;
            if (response2 == null || (model2 = response2.getData()) == null || (fixedHandoverCode = model2.getFixedHandoverCode()) == null) {
                fixedHandoverCode = "";
            }
            ApiResponse<SendDDSPosListModel> response3 = task.getResponse();
            SendDDSPosListModel model3;
            ArrayList<SendDDSPosModel> list;
            // A fresh empty list is created here, so on success the third argument is never null,
            // even when the server sent no list.
            if (response3 == null || (model3 = response3.getData()) == null || (list = model3.getList()) == null) {
                list = new ArrayList<>();
            }
            this.$callBack.invoke(sfCode, fixedHandoverCode, list);
        } else if (result instanceof TaskResult.Failure) {
            // The null list is the only signal that separates failure from a successful but empty
            // result. Callers must null-check the third argument.
            this.$callBack.invoke("", "", null);
            ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
        }
    }
}
