/*
 * Completes a team-member list request for the salary pages. It closes the loading dialog only if
 * the requester opened one, then reads the task outcome. On Success it passes true and the member
 * list from the response data, or null if no response came back. On Failure it toasts the error
 * message and passes false and null. invoke casts its argument to the team list task and delegates
 * to handleResult.
 */
package com.evrario.starsteward.module.usercentre.salary.list.task;

import app.toast.ToastManager;

import com.evrario.starsteward.module.usercentre.team.task.TeamListTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class TeamListCallback extends Lambda implements Function1 {
    final /* synthetic */ Function2 $callBack;
    final /* synthetic */ BaseFragment $fragment;
    /**
     * Copied from fetchTeamList's showLoading, so dismissal mirrors whether the dialog was shown.
     */
    final /* synthetic */ boolean $showLoading;

    TeamListCallback(boolean showLoading, BaseFragment fragment, Function2 callBack) {
        super(1);
        this.$showLoading = showLoading;
        this.$fragment = fragment;
        this.$callBack = callBack;
    }

    public final void handleResult(TeamListTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (this.$showLoading) {
            BaseFragment.dismissLoadingDialog$default(this.$fragment, false, 1, null);
        }
        TaskResult taskResult = TaskResultExtKt.extStatus(task);
        // An outcome that is neither Success nor Failure means no callback runs.
        if (taskResult instanceof TaskResult.Success) {
            Function2 callBack = this.$callBack;
            Boolean success = true;
            ApiResponse apiResponse = (ApiResponse) task.getResponse();
            // The data is cast to a raw List without checking its element types.
            callBack.invoke(success, apiResponse != null ? (List) apiResponse.getData() : null);
        } else if (taskResult instanceof TaskResult.Failure) {
            ToastManager toastManager = ToastManager.instance;
            ToastManager.showNormal$default(toastManager, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, (Object) null);
            this.$callBack.invoke(false, null);
        }
    }

    public /* bridge */ /* synthetic */ Object invoke(Object task) {
        handleResult((TeamListTask) task);
        return Unit.INSTANCE;
    }
}
