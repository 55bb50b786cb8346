/*
 * Handles the finished address-list request started by StorePickerHelper.loadAddressList. It first
 * closes the loading dialog. On success with a non-empty list it stores the list in
 * StorePickerHelper and runs the caller's callback; on failure it shows the error message as a
 * toast.
 */
package com.evrario.starsteward.module.usercentre.store.loader;

import app.toast.ToastManager;

import com.evrario.starsteward.module.identity.basicinfo.model.AddressListModel;
import com.evrario.starsteward.module.identity.basicinfo.task.AddressItemTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Collection;

final class AddressLoadCallback extends Lambda<Unit> implements Function1<AddressItemTask, Unit> {
    final BaseFragment fragment;
    final kotlin.jvm.functions.Function0 successCallback;

    AddressLoadCallback(BaseFragment baseFragment, kotlin.jvm.functions.Function0 callback) {
        super(1);
        this.fragment = baseFragment;
        this.successCallback = callback;
    }

    @Override
    public Unit invoke(AddressItemTask addressItemTask) {
        handleResult(addressItemTask);
        return Unit.INSTANCE;
    }

    public final void handleResult(AddressItemTask addressItemTask) {
        Intrinsics.checkParameterIsNotNull(addressItemTask, "task");
        // Dismissed first so the dialog closes whatever the outcome, including results that are
        // neither success nor failure.
        BaseFragment.dismissLoadingDialog$default(this.fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(addressItemTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<AddressListModel> result = addressItemTask.getResponse();
            AddressListModel data = result != null ? result.getData() : null;
            // Throws if a successful task carries no response or no data.
            Intrinsics.checkNotNull(data);
            Collection list = data.getList();
            // An empty or null list ends here silently: nothing is stored, no toast is shown and
            // the callback does not run.
            if (!(list == null || list.isEmpty())) {
                StorePickerHelper storePickerHelper = StorePickerHelper.INSTANCE;
                ApiResponse<AddressListModel> response = addressItemTask.getResponse();
                storePickerHelper.setAddressList(response != null ? response.getData() : null);
                this.successCallback.invoke();
            }
        } else if (taskResult instanceof TaskResult.Failure) {
            ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
        }
    }
}
