/*
 * Handles the fee-calculation reply started by SendCallEditTasks.getFee, closing its loading
 * dialog and passing the fee model, or null, to the caller. On Failure the callback gets null
 * before anything else. Code 201057 then shows a two-button dialog whose second button cancels the
 * task through SendCallEditTasks.doSetException, using the stored order id, express id and type.
 * Code 201058 shows a one-button message, and any other code toasts the server message.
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
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.task.SendCallFeeTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class FeeCallback implements Function1<SendCallFeeTask, Unit> {
    private final BaseFragment fragment;
    private final Function1<? super SendCallFeeResponseModel, Unit> callBack;
    /**
     * These ids and the type are kept only so the cancel button can pass them to doSetException.
     * The Success path does not use them.
     */
    private final String orderId;
    private final String expressId;
    private final int type;

    FeeCallback(BaseFragment fragment, Function1<? super SendCallFeeResponseModel, Unit> callBack, String orderId, String expressId, int type) {
        this.fragment = fragment;
        this.callBack = callBack;
        this.orderId = orderId;
        this.expressId = expressId;
        this.type = type;
    }

    public final void onResult(SendCallFeeTask sendCallFeeTask) {
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallFeeTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<SendCallFeeResponseModel> apiResponse = sendCallFeeTask.getResponse();
            SendCallFeeResponseModel model = apiResponse != null ? apiResponse.getData() : null;
            // A Success with no data still calls back with null, but, unlike ExpressInfoCallback,
            // shows no toast.
            if (model == null) {
                callBack.invoke(null);
                return;
            } else {
                callBack.invoke(model);
                return;
            }
        }
        if (taskResult instanceof TaskResult.Failure) {
            // null is delivered before any dialog, so the caller has already been told of the
            // failure when the user picks a dialog button.
            callBack.invoke(null);
            TaskResult.Failure failure = (TaskResult.Failure) taskResult;
            int code = failure.getCode();
            if (code == 201057) {
                SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = DialogHelper.instance.newMessageConfirmBuilder(fragment.requireActivity());
                newMessageConfirmBuilder.setContent((CharSequence) failure.getErrMsg());
                newMessageConfirmBuilder.centerContent();
                // The first button only closes the dialog, via the shared DismissNoHandleListener.
                newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.no_want_handle), ButtonStatus.BlackStatus.instance, DismissNoHandleListener.INSTANCE));
                newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.cancel_task), ButtonStatus.ThemeColorStatus.instance, new Function1<DialogFragment, Unit>() {
                    @Override
                    public Unit invoke(DialogFragment dialogFragment) {
                        // The second button closes this dialog and starts a new request. That
                        // request opens its own loading dialog and, on Success, pops the child
                        // fragment through SetExceptionCallback.
                        dialogFragment.dismissAllowingStateLoss();
                        SendCallEditTasks.instance.doSetException(fragment, orderId, expressId, type);
                        return Unit.INSTANCE;
                    }
                }));
                newMessageConfirmBuilder.build().showDialog();
            } else if (code != 201058) {
                ToastManager.show$default(ToastManager.instance, failure.getErrMsg(), 0, 2, (Object) null);
            } else {
                SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder2 = DialogHelper.instance.newMessageConfirmBuilder(fragment.requireActivity());
                newMessageConfirmBuilder2.setContent((CharSequence) failure.getErrMsg());
                newMessageConfirmBuilder2.centerContent();
                newMessageConfirmBuilder2.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.i_know), ButtonStatus.ThemeColorStatus.instance, DismissIKnowListener.INSTANCE));
                newMessageConfirmBuilder2.build().showDialog();
            }
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(SendCallFeeTask sendCallFeeTask) {
        onResult(sendCallFeeTask);
        return Unit.INSTANCE;
    }
}
