/*
 * Handles a finished sign task. It hides the loading dialog only when one was shown. On success it
 * plays the sign-success sound and reports (true, data). On failure it shows the error toast,
 * plays the scan-tip sound and reports (false, null).
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchSignModel;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchSignTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.util.SoundUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.toast.ToastManager;

final class SignCallback extends Lambda implements Function1 {
    final Function2 callback;
    final BaseFragment fragment;
    /**
     * Mirrors submitSign's z, so a dismiss follows only a show.
     */
    final boolean showLoading;

    public final void onSignResult(DispatchSignTask dispatchSignTask) {
        Intrinsics.checkParameterIsNotNull(dispatchSignTask, "task");
        if (this.showLoading) {
            BaseFragment.dismissLoadingDialog$default(this.fragment, false, 1, null);
        }
        // A result that is neither Success nor Failure reaches no branch: no sound plays and no
        // callback is made.
        TaskResult asTaskResult = TaskResultExtKt.extStatus(dispatchSignTask);
        if (asTaskResult instanceof TaskResult.Success) {
            // The sound plays before the callback, and plays even when no callback was given (mask
            // bit 512 leaves it null).
            SoundUtil.INSTANCE.play(SoundUtil.MP3.SignSuccess);
            Function2 pVar = this.callback;
            if (pVar != null) {
                Boolean valueOf = Boolean.valueOf(true);
                ApiResponse apiResponse = (ApiResponse) dispatchSignTask.getResponse();
                // A missing response or missing data yields null, so a success can arrive with a
                // null model.
                pVar.invoke(valueOf, apiResponse != null ? (DispatchSignModel) apiResponse.getData() : null);
            }
        } else if (asTaskResult instanceof TaskResult.Failure) {
            ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) asTaskResult).getErrMsg(), 0, 2, null);
            SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip);
            Function2 pVar2 = this.callback;
            if (pVar2 != null) {
                pVar2.invoke(Boolean.valueOf(false), null);
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        onSignResult((DispatchSignTask) obj);
        return Unit.INSTANCE;
    }

    SignCallback(boolean z, BaseFragment baseFragment, Function2 pVar) {
        super(1);
        this.showLoading = z;
        this.fragment = baseFragment;
        this.callback = pVar;
    }
}
