/*
 * Handles the monthly-card check started by SendCallEditTasks.checkMonthCard. It closes that
 * method's loading dialog and, on Success, hands the pay method from the response to
 * successCallBack. On Failure the callback is never called. Code 202009 shows a titled dialog
 * offering to leave things as they are or to cancel the task via doSetException, and any other
 * code toasts the server message.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import androidx.fragment.app.DialogFragment;

import app.toast.ToastManager;
import app.resources.ResourcesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod;
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model.SendCallMonthCardCheckModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.task.SendCallMonthCardCheckTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class MonthCardCheckCallback implements Function1<SendCallMonthCardCheckTask, Unit> {
    private final BaseFragment fragment;
    /**
     * Called only on Success, with null when the response, its data or its pay method is missing.
     */
    private final Function1<? super PayMethod, Unit> successCallBack;
    /**
     * Stored for the cancel button, which forwards them unchanged to doSetException.
     */
    private final String orderId;
    private final String expressId;
    private final int type;

    MonthCardCheckCallback(BaseFragment fragment, Function1<? super PayMethod, Unit> successCallBack, String orderId, String expressId, int type) {
        this.fragment = fragment;
        this.successCallBack = successCallBack;
        this.orderId = orderId;
        this.expressId = expressId;
        this.type = type;
    }

    public final void onResult(SendCallMonthCardCheckTask sendCallMonthCardCheckTask) {
        // Starts as null, so any missing step in the response chain below leaves it null.
        PayMethod payMethod = null;
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallMonthCardCheckTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<SendCallMonthCardCheckModel> apiResponse = sendCallMonthCardCheckTask.getResponse();
            if (apiResponse != null) {
                SendCallMonthCardCheckModel sendCallMonthCardCheckModel = apiResponse.getData();
                if (sendCallMonthCardCheckModel != null) {
                    payMethod = sendCallMonthCardCheckModel.getPayMethod();
                }
            }
            // Success always reaches the callback, even when the pay method is null.
            successCallBack.invoke(payMethod);
        } else if (taskResult instanceof TaskResult.Failure) {
            TaskResult.Failure failure = (TaskResult.Failure) taskResult;
            // 202009 is the only code that offers cancelling. Its dialog carries the
            // card_check_fail_title title, unlike the untitled dialogs in FeeCallback.
            if (failure.getCode() == 202009) {
                SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = DialogHelper.instance.newMessageConfirmBuilder(fragment.requireActivity());
                newMessageConfirmBuilder.setTitle(ResourcesKt.getString(R.string.card_check_fail_title));
                newMessageConfirmBuilder.setContent((CharSequence) failure.getErrMsg());
                newMessageConfirmBuilder.centerContent();
                // The first button uses the shared DismissCardCheckListener and leaves the task as
                // it is.
                newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.no_want_handle), ButtonStatus.BlackStatus.instance, DismissCardCheckListener.INSTANCE));
                newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.cancel_task), ButtonStatus.ThemeColorStatus.instance, new Function1<DialogFragment, Unit>() {
                    @Override
                    public Unit invoke(DialogFragment dialogFragment) {
                        // Closes the dialog before starting the cancel request, whose
                        // SetExceptionCallback shows its own result toast.
                        dialogFragment.dismissAllowingStateLoss();
                        SendCallEditTasks.instance.doSetException(fragment, orderId, expressId, type);
                        return Unit.INSTANCE;
                    }
                }));
                newMessageConfirmBuilder.build().showDialog();
            } else {
                ToastManager.show$default(ToastManager.instance, failure.getErrMsg(), 0, 2, (Object) null);
            }
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(SendCallMonthCardCheckTask sendCallMonthCardCheckTask) {
        onResult(sendCallMonthCardCheckTask);
        return Unit.INSTANCE;
    }
}
