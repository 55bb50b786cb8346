/*
 * Handles the finished QueryNeedFaceIdentityTask that PassIdentityChecker.checkNeedFaceIdentity
 * starts. invoke casts its argument and passes it to onQueryResult. That method closes the loading
 * dialog opened before the request, then reports the result.
 */
package com.evrario.starsteward.support.pass.verify;

import app.toast.ToastManager;

import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.conifg.task.NeedFaceIdentityModel;
import com.evrario.starsteward.support.pass.conifg.task.QueryNeedFaceIdentityTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NeedFaceIdentityCallback extends Lambda implements Function1 {
    final /* synthetic */ BaseFragment $fragment;
    final /* synthetic */ Function1 $callback;

    NeedFaceIdentityCallback(BaseFragment fragment, Function1 callback) {
        super(1);
        this.$fragment = fragment;
        this.$callback = callback;
    }

    public final void onQueryResult(QueryNeedFaceIdentityTask queryNeedFaceIdentityTask) {
        Intrinsics.checkNotNullParameter(queryNeedFaceIdentityTask, "task");
        // The dialog is dismissed before the outcome is checked, so it closes on success and on
        // failure alike.
        BaseFragment.dismissLoadingDialog$default(this.$fragment, false, 1, null);
        TaskResult result = TaskResultExtKt.extStatus(queryNeedFaceIdentityTask);
        if (result instanceof TaskResult.Success) {
            // A null response gives the callback a null model.
            this.$callback.invoke(((ApiResponse)queryNeedFaceIdentityTask.getResponse()) != null ? ((NeedFaceIdentityModel)((ApiResponse)queryNeedFaceIdentityTask.getResponse()).getData()) : null);
        } else if (result instanceof TaskResult.Failure) {
            // Unlike ConfigInfoCallback, a failure here only shows the error message, and the
            // caller's callback is not invoked.
            ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure)result).getErrMsg(), 0, 2, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        this.onQueryResult((QueryNeedFaceIdentityTask)obj);
        return Unit.INSTANCE;
    }
}
