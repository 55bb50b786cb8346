/*
 * Passes the handover task list response to a one-argument callback. After closing the loading
 * dialog, it checks the task status. On success it passes the list from the response data, or a
 * new empty list if the response, data or list is missing. On failure it passes null and toasts
 * the error message.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.task;

import app.toast.ToastManager;

import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSTaskListModel;
import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSTaskModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class TaskListCallback extends Lambda<Unit> implements Function1<SendDDSTaskListTask, Unit> {
    final BaseFragment $fragment;
    final Function1 $callBack;

    TaskListCallback(BaseFragment fragment, Function1 callBack) {
        super(1);
        this.$fragment = fragment;
        this.$callBack = callBack;
    }

    @Override
    public Unit invoke(SendDDSTaskListTask task) {
        onResult(task);
        return Unit.INSTANCE;
    }

    public final void onResult(SendDDSTaskListTask task) {
        BaseFragment.dismissLoadingDialog$default(this.$fragment, false, 1, null);
        TaskResult result = TaskResultExtKt.extStatus(task);
        if (result instanceof TaskResult.Success) {
            Function1 callBack = $callBack;
            ApiResponse<SendDDSTaskListModel> response = task.getResponse();
            SendDDSTaskListModel model;
            ArrayList<SendDDSTaskModel> list;
            // Any missing link in response → data → list falls back to an empty list. For example,
            // a success with null data still calls back with an empty list, never null.
            if (response == null || (model = response.getData()) == null || (list = model.getList()) == null) {
                list = new ArrayList<>();
            }
            callBack.invoke(list);
        } else if (result instanceof TaskResult.Failure) {
            // Null here marks failure, as distinct from the empty list a data-less success
            // produces, so callers must handle both.
            this.$callBack.invoke(null);
            ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
        }
    }
}
