/*
 * Handles the reply to VirtualMobileV2Task started by OrderActions.virtualMobile. It first closes
 * the fragment's loading dialog, then reports a success as (true, number) when the server returned
 * a non-empty virtual customer number and as (false, "") otherwise. A failure with error number
 * 2800001 opens a prompt whose buttons either just close it or close it and open the call-setting
 * page; that path never calls the caller back. Any other failure reports (false, "") and toasts
 * the error.
 */
package com.evrario.starsteward.order.action;

import androidx.fragment.app.DialogFragment;

import app.resources.ResourcesKt;
import app.toast.ToastManager;

import com.evrario.lib.fragmentation.AbsFragmentationActivity;
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.support.base.page.BaseActivity;
import com.evrario.starsteward.R;
import com.evrario.starsteward.module.usercentre.callSetting.CallSettingFragment;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.VirtualMobileModel2;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.network.task.VirtualMobileV2Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class VirtualMobileCallback extends Lambda implements Function1 {
    /**
     * The page that showed the loading dialog in virtualMobile; it is dismissed here on every
     * result.
     */
    private final BaseFragment fragment;
    /**
     * Caller's (Boolean, String) callback; it is called at most once per result, and not at all on
     * the 2800001 path or for statuses other than Success and Failure.
     */
    private final Function2 callback;
    /**
     * Hosts the 2800001 prompt and, from its go-bind button, opens the call-setting page.
     */
    private final BaseActivity activity;

    VirtualMobileCallback(BaseFragment fragment, Function2 callback, BaseActivity activity) {
        super(1);
        this.fragment = fragment;
        this.callback = callback;
        this.activity = activity;
    }

    public final void onVirtualMobileResult(VirtualMobileV2Task task) {
        // Starts true and is cleared when the number is null or empty; for example a
        // virtualCustomerTel of "" gives (false, "").
        boolean hasVirtualTel = true;

        // Done before the status check, so the loading dialog closes even for statuses that reach
        // no branch.
        BaseFragment.dismissLoadingDialog$default(this.fragment, false, 1, null);
        TaskResult result = TaskResultExtKt.extStatus(task);
        if (result instanceof TaskResult.Success) {
            ApiResponse response = (ApiResponse) task.getResponse();
            VirtualMobileModel2 virtualMobileModel = response != null ? (VirtualMobileModel2) response.getData() : null;
            String virtualTel = virtualMobileModel != null ? virtualMobileModel.getVirtualCustomerTel() : null;
            if (virtualTel == null || virtualTel.length() == 0) {
                hasVirtualTel = false;
            }
            if (hasVirtualTel) {
                this.callback.invoke(true, virtualTel);
                return;
            }
            this.callback.invoke(false, "");
        } else if (result instanceof TaskResult.Failure) {
            ApiResponse response = (ApiResponse) task.getResponse();
            Integer eNo = response != null ? response.getErrNo() : null;
            // Error 2800001 offers to bind a number in the call settings
            if (eNo != null && eNo.intValue() == 2800001) {
                SFMessageConfirmDialogFragment.Builder builder = DialogHelper.instance.newMessageConfirmBuilder(this.activity);
                builder.setTitle(ResourcesKt.getString(R.string.tips));
                ApiResponse latest = (ApiResponse) task.getResponse();
                String content = latest != null ? latest.getErrMsg() : null;
                builder.setContent(content != null ? content : "");
                builder.centerContent();
                builder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.not_yet), ButtonStatus.GreyStatus.INSTANCE, DismissCallback.INSTANCE));
                // Local class so its button can reach this callback's activity through
                // VirtualMobileCallback.this; it keeps that callback reachable while the dialog
                // holds the button.
                class BindGuideCallback extends Lambda implements Function1 {
                    BindGuideCallback() {
                        super(1);
                    }

                    public final void onDismissAndGoCallSetting(DialogFragment dialog) {
                        dialog.dismissAllowingStateLoss();
                        VirtualMobileCallback.this.activity.startFragment(CallSettingFragment.factory.newInstance());
                    }

                    @Override
                    public Object invoke(Object obj) {
                        onDismissAndGoCallSetting((DialogFragment) obj);
                        return Unit.INSTANCE;
                    }
                }
                builder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.go_bind), ButtonStatus.ThemeColorStatus.INSTANCE, new BindGuideCallback()));
                builder.build().showDialog();
                // Returns without calling the caller back; the prompt's buttons are the only
                // outcome.
                return;
            }
            // The caller hears (false, "") before the toast is requested.
            this.callback.invoke(false, "");
            ToastManager.showToast$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        onVirtualMobileResult((VirtualMobileV2Task) obj);
        return Unit.INSTANCE;
    }
}
