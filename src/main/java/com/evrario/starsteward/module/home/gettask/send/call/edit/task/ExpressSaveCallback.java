/*
 * Handles the reply to the save request started by SendCallEditTasks.saveExpressInfo, closing that
 * method's loading dialog and reporting to a two-argument callback. Success reports true plus the
 * payment model, and Failure reports false plus null. Failure codes 201022 and 201027 first show a
 * confirm dialog whose button also pops the child fragment before reporting. Other failure codes
 * report at once and toast the server message.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import androidx.fragment.app.DialogFragment;

import app.toast.ToastManager;
import app.resources.ResourcesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendCallPayModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class ExpressSaveCallback implements Function1<SendCallExpressInfoSaveTask, Unit> {
    private final BaseFragment fragment;
    /**
     * The first argument is the save outcome. The second is the payment model returned on success,
     * which is null if the response or its data is missing.
     */
    private final Function2<? super Boolean, ? super SendCallPayModel, Unit> callBack;

    ExpressSaveCallback(BaseFragment fragment, Function2<? super Boolean, ? super SendCallPayModel, Unit> callBack) {
        this.fragment = fragment;
        this.callBack = callBack;
    }

    public final void onResult(SendCallExpressInfoSaveTask sendCallExpressInfoSaveTask) {
        SendCallPayModel sendCallPayModel;
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallExpressInfoSaveTask);
        // Success is reported as true even if no payment model came back, so true may arrive with
        // a null model.
        if (taskResult instanceof TaskResult.Success) {
            Boolean success = true;
            ApiResponse<SendCallPayModel> apiResponse = sendCallExpressInfoSaveTask.getResponse();
            if (apiResponse != null) {
                sendCallPayModel = apiResponse.getData();
            } else {
                sendCallPayModel = null;
            }
            callBack.invoke(success, sendCallPayModel);
        } else if (taskResult instanceof TaskResult.Failure) {
            TaskResult.Failure failure = (TaskResult.Failure) taskResult;
            int code = failure.getCode();
            // For these two codes the report waits for the button tap. The order on tap is: close
            // the dialog, pop the child fragment, then report false, so the callback runs after
            // the page is gone.
            if (code == 201022 || code == 201027) {
                SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = DialogHelper.instance.newMessageConfirmBuilder(fragment.requireActivity());
                newMessageConfirmBuilder.setContent((CharSequence) failure.getErrMsg());
                newMessageConfirmBuilder.centerContent();
                newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.aware), ButtonStatus.ThemeColorStatus.instance, new Function1<DialogFragment, Unit>() {
                    @Override
                    public Unit invoke(DialogFragment dialogFragment) {
                        dialogFragment.dismissAllowingStateLoss();
                        fragment.popChildFragment();
                        callBack.invoke(false, null);
                        return Unit.INSTANCE;
                    }
                }));
                newMessageConfirmBuilder.build().showDialog();
            } else {
                callBack.invoke(false, null);
                ToastManager.show$default(ToastManager.instance, failure.getErrMsg(), 0, 2, (Object) null);
            }
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(SendCallExpressInfoSaveTask sendCallExpressInfoSaveTask) {
        onResult(sendCallExpressInfoSaveTask);
        return Unit.INSTANCE;
    }
}
