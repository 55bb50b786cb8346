/*
 * Handles the reply to UserCheckTask from OrderActions.checkUserStatus. Only a failure whose error
 * number is 210011 does anything: it shows the server's error message in a centred one-button
 * dialog on the captured activity, and that button runs LogInOutCallback, which posts a Msg event
 * before closing the dialog. Every other result is ignored without a toast.
 */
package com.evrario.starsteward.order.action;

import androidx.fragment.app.FragmentActivity;

import app.resources.ResourcesKt;

import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.network.task.UserCheckTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UserCheckCallback extends Lambda implements Function1 {
    /**
     * Host for the dialog; held for as long as the pending request holds this callback.
     */
    private final FragmentActivity activity;

    UserCheckCallback(FragmentActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void onUserChecked(UserCheckTask task) {
        TaskResult result = TaskResultExtKt.extStatus(task);
        if (result instanceof TaskResult.Failure) {
            ApiResponse response = (ApiResponse) task.getResponse();
            // A null response gives a null eNo, so the check below fails and nothing is shown.
            Integer eNo = response != null ? response.getErrNo() : null;
            if (eNo != null && eNo.intValue() == 210011) {
                SFMessageConfirmDialogFragment.Builder builder = DialogHelper.instance.newMessageConfirmBuilder(this.activity);
                ApiResponse latest = (ApiResponse) task.getResponse();
                String content = latest != null ? latest.getErrMsg() : null;
                // A missing message is shown as "" rather than passing null to the builder.
                builder.setContent(content != null ? content : "");
                builder.centerContent();
                builder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.log_in_out), ButtonStatus.ThemeColorStatus.INSTANCE, LogInOutCallback.INSTANCE));
                builder.build().showDialog();
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        onUserChecked((UserCheckTask) obj);
        return Unit.INSTANCE;
    }
}
