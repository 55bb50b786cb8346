/*
 * Handles the reply to the express-info request started by SendCallEditTasks.getExpressInfo. It
 * closes the loading dialog that method opened, then hands the caller a model or null, with the
 * model flagged as editable or not. Success yields an editable model, and failure code 130001
 * yields the same data marked not editable. Codes 201022, 201027 and 204014 first show a confirm
 * dialog and defer the callback until its button is tapped. Any other failure passes null and
 * toasts the server message, and a null model in a data branch becomes a null callback plus a
 * parse-failure toast.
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
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class ExpressInfoCallback implements Function1<SendCallExpressInfoTask, Unit> {
    /**
     * Host used to close the loading dialog and to supply the activity that owns any confirm
     * dialog.
     */
    private final BaseFragment fragment;
    private final Function1<? super SendCallExpressInfoModel, Unit> callBack;

    ExpressInfoCallback(BaseFragment fragment, Function1<? super SendCallExpressInfoModel, Unit> callBack) {
        this.fragment = fragment;
        this.callBack = callBack;
    }

    /**
     * The loading dialog is closed before any branch runs, so it is already gone when a confirm
     * dialog or toast appears.
     */
    public final void onResult(final SendCallExpressInfoTask sendCallExpressInfoTask) {
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallExpressInfoTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<SendCallExpressInfoModel> apiResponse = sendCallExpressInfoTask.getResponse();
            SendCallExpressInfoModel model = apiResponse != null ? apiResponse.getData() : null;
            // A Success with no data is treated like a failure: null goes to the callback first,
            // then the parse-failure string is toasted.
            if (model == null) {
                callBack.invoke(null);
                ToastManager.show$default(ToastManager.instance, ResourcesKt.getString(R.string.failed_to_analyze_data), 0, 2, (Object) null);
                return;
            }
            // setCanEdit(true) marks the model editable before it is handed over. The 130001
            // branch below sets false on the same kind of data.
            model.setCanEdit(true);
            callBack.invoke(model);
            return;
        } else if (taskResult instanceof TaskResult.Failure) {
            TaskResult.Failure failure = (TaskResult.Failure) taskResult;
            switch (failure.getCode()) {
                case 130001:
                    // The data came back, but it is shown read-only.
                    ApiResponse<SendCallExpressInfoModel> apiResponse2 = sendCallExpressInfoTask.getResponse();
                    SendCallExpressInfoModel model2 = apiResponse2 != null ? apiResponse2.getData() : null;
                    if (model2 == null) {
                        callBack.invoke(null);
                        ToastManager.show$default(ToastManager.instance, ResourcesKt.getString(R.string.failed_to_analyze_data), 0, 2, (Object) null);
                        return;
                    }
                    model2.setCanEdit(false);
                    callBack.invoke(model2);
                    return;
                // For 201022 and 201027 the callback is deferred. null reaches callBack only after
                // the aware button dismisses the dialog, so the caller hears nothing while the
                // message is showing.
                case 201022:
                case 201027:
                    // requireActivity throws if the fragment is no longer attached when the reply
                    // arrives.
                    SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = DialogHelper.instance.newMessageConfirmBuilder(fragment.requireActivity());
                    newMessageConfirmBuilder.setContent((CharSequence) failure.getErrMsg());
                    newMessageConfirmBuilder.centerContent();
                    newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.aware), ButtonStatus.ThemeColorStatus.instance, new Function1<DialogFragment, Unit>() {
                        @Override
                        public Unit invoke(DialogFragment dialogFragment) {
                            dialogFragment.dismissAllowingStateLoss();
                            callBack.invoke(null);
                            return Unit.INSTANCE;
                        }
                    }));
                    newMessageConfirmBuilder.build().showDialog();
                    return;
                // For 204014 the server message is shown first. Tapping the button then hands over
                // the response data as editable, just like Success, with the same null fallback
                // and toast.
                case 204014:
                    SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder2 = DialogHelper.instance.newMessageConfirmBuilder(fragment.requireActivity());
                    newMessageConfirmBuilder2.setContent((CharSequence) failure.getErrMsg());
                    newMessageConfirmBuilder2.centerContent();
                    newMessageConfirmBuilder2.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.aware), ButtonStatus.ThemeColorStatus.instance, new Function1<DialogFragment, Unit>() {
                        @Override
                        public Unit invoke(DialogFragment dialogFragment) {
                            dialogFragment.dismissAllowingStateLoss();
                            // The task parameter is final so the response can still be read when
                            // the button is tapped, long after onResult has returned.
                            ApiResponse<SendCallExpressInfoModel> apiResponse3 = sendCallExpressInfoTask.getResponse();
                            SendCallExpressInfoModel model3 = apiResponse3 != null ? apiResponse3.getData() : null;
                            if (model3 == null) {
                                callBack.invoke(null);
                                ToastManager.show$default(ToastManager.instance, ResourcesKt.getString(R.string.failed_to_analyze_data), 0, 2, (Object) null);
                            } else {
                                model3.setCanEdit(true);
                                callBack.invoke(model3);
                            }
                            return Unit.INSTANCE;
                        }
                    }));
                    newMessageConfirmBuilder2.build().showDialog();
                    return;
                // Every other failure code sends null to the callback and shows the server error
                // message as a toast.
                default:
                    callBack.invoke(null);
                    ToastManager.show$default(ToastManager.instance, failure.getErrMsg(), 0, 2, (Object) null);
                    return;
            }
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(SendCallExpressInfoTask sendCallExpressInfoTask) {
        onResult(sendCallExpressInfoTask);
        return Unit.INSTANCE;
    }
}
