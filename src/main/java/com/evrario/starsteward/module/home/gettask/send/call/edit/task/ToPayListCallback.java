/*
 * Handles the to-pay list request started by SendCallEditTasks.getToPayExpressList and closes that
 * method's loading dialog. Whenever it calls successCallback, the list is non-null. Success yields
 * the response list when present. Failure yields a new empty list and, unlike the other fetch
 * callbacks here, shows no toast.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayListModel;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel;
import com.evrario.starsteward.module.home.gettask.send.call.pay.task.GetToPayExpressList;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class ToPayListCallback implements Function1<GetToPayExpressList, Unit> {
    private final BaseFragment fragment;
    private final Function1<? super ArrayList<SendToPayModel>, Unit> successCallback;

    ToPayListCallback(BaseFragment fragment, Function1<? super ArrayList<SendToPayModel>, Unit> successCallback) {
        this.fragment = fragment;
        this.successCallback = successCallback;
    }

    public final void onResult(GetToPayExpressList getToPayExpressList) {
        SendToPayListModel sendToPayListModel;
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(getToPayExpressList);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<SendToPayListModel> apiResponse = getToPayExpressList.getResponse();
            ArrayList<SendToPayModel> arrayList = null;
            // Either a missing response or missing data leaves arrayList null, which the next step
            // replaces.
            if (apiResponse != null && (sendToPayListModel = apiResponse.getData()) != null) {
                arrayList = sendToPayListModel.getList();
            }
            // Empty-list fallback: a Success without a list looks the same to the caller as an
            // empty result.
            if (arrayList == null) {
                arrayList = new ArrayList<SendToPayModel>();
            }
            successCallback.invoke(arrayList);
        } else if (taskResult instanceof TaskResult.Failure) {
            // A failed request is indistinguishable from an empty list for the caller.
            successCallback.invoke(new ArrayList<SendToPayModel>());
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(GetToPayExpressList getToPayExpressList) {
        onResult(getToPayExpressList);
        return Unit.INSTANCE;
    }
}
