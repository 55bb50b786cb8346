/*
 * Handles the finished district-code request started by StoreDataLoader.loadDistrictCodes. It
 * closes the loading dialog, turns the task into a TaskResult, and on success hands the response's
 * DistrictCodeModel to the caller's function. On failure it shows the error text as a toast and
 * the caller's function is not called.
 */
package com.evrario.starsteward.module.usercentre.store.loader;

import app.toast.ToastManager;

import com.evrario.starsteward.module.identity.basicinfo.model.DistrictCodeModel;
import com.evrario.starsteward.module.identity.basicinfo.task.DistrictCodeTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Passes the district data on success; shows the error message on failure.
final class DistrictCodeCallback extends Lambda implements Function1 {
    /**
     * Receives the DistrictCodeModel, or null when the task carries no response.
     */
    final Function1 callback;
    final BaseFragment fragment;

    DistrictCodeCallback(BaseFragment baseFragment, Function1 lVar) {
        // Arity 1: the network client calls invoke with the finished task as its only argument.
        super(1);
        this.fragment = baseFragment;
        this.callback = lVar;
    }

    public final void onResult(DistrictCodeTask districtCodeTask) {
        Intrinsics.checkParameterIsNotNull(districtCodeTask, "task");
        // Runs before any branch, so the dialog shown by the loader closes whatever the outcome,
        // even for a status that is neither Success nor Failure.
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(districtCodeTask);
        if (taskResult instanceof TaskResult.Success) {
            Function1 lVar = callback;
            // The model is read from the task's response, not from the TaskResult; a null response
            // makes the callback receive null instead of throwing.
            ApiResponse apiResponse = (ApiResponse) districtCodeTask.getResponse();
            lVar.invoke(apiResponse != null ? (DistrictCodeModel) apiResponse.getData() : null);
        } else if (taskResult instanceof TaskResult.Failure) {
            ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The cast requires the client to pass a DistrictCodeTask; Unit is returned as the
        // Function1 result.
        onResult((DistrictCodeTask) obj);
        return Unit.INSTANCE;
    }
}
