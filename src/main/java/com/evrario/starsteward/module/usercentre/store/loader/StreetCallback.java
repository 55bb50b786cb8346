/*
 * Handles the finished street request from StoreDataLoader.loadStreets. After it closes the
 * loading dialog, it reads the StreetListModel from the task's response. A non-empty list is
 * passed on as received, while a null or empty list is replaced by a new list holding one
 * StreetModel whose display text is the unknown_street string resource. On failure the error text
 * is shown as a toast and the caller's function is not called.
 */
package com.evrario.starsteward.module.usercentre.store.loader;

import app.resources.ResourcesKt;
import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.module.identity.basicinfo.model.StreetListModel;
import com.evrario.starsteward.module.identity.basicinfo.model.StreetModel;
import com.evrario.starsteward.module.identity.basicinfo.task.StreetTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.Collection;

// Passes the street list on success; shows the error message on failure.
final class StreetCallback extends Lambda implements Function1 {
    final Function1 callback;
    final BaseFragment fragment;

    StreetCallback(BaseFragment baseFragment, Function1 lVar) {
        super(1);
        this.fragment = baseFragment;
        this.callback = lVar;
    }

    public final void onResult(StreetTask streetTask) {
        Intrinsics.checkParameterIsNotNull(streetTask, "task");
        BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
        TaskResult taskResult = TaskResultExtKt.extStatus(streetTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse apiResponse = (ApiResponse) streetTask.getResponse();
            StreetListModel result = apiResponse != null ? (StreetListModel) apiResponse.getData() : null;
            // A null response or null data throws here, so only the list inside the model may be
            // missing.
            Intrinsics.checkNotNull(result);
            Collection list = result.getList();
            // Example: a list of three streets takes this branch and is passed on unchanged; a
            // null or zero-length list falls to the else branch.
            if (list != null && !list.isEmpty()) {
                Function1 lVar = callback;
                ApiResponse apiResponse2 = (ApiResponse) streetTask.getResponse();
                StreetListModel streetListModel = apiResponse2 != null ? (StreetListModel) apiResponse2.getData() : null;
                // The model is read from the response again and checked again before it is handed
                // over.
                Intrinsics.checkNotNull((Object) streetListModel);
                lVar.invoke(streetListModel);
            } else {
                // No streets returned: offer a single "unknown street" entry instead
                callback.invoke(new StreetListModel(CollectionsKt.arrayListOf(new StreetModel("", ResourcesKt.getString(R.string.unknown_street), "", "", false, 16, null))));
            }
        } else if (taskResult instanceof TaskResult.Failure) {
            // No substitute list is sent on failure; the caller's function stays uncalled.
            ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, null);
        }
    }

    @Override
    public Object invoke(Object obj) {
        onResult((StreetTask) obj);
        return Unit.INSTANCE;
    }
}
