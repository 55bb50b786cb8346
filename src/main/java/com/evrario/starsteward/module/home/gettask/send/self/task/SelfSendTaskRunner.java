/*
 * Single entry point for the four requests in this package. Each method shows the fragment's
 * loading dialog, gets a NetManager client tied to that fragment, and executes a task class with
 * its RequestParam and a matching callback. The callback closes the dialog and passes the parsed
 * data on. Results therefore arrive only through the Function1 that the caller passes in, never as
 * a return value.
 */
package com.evrario.starsteward.module.home.gettask.send.self.task;

import network.client.NetManager;

import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasResponseModel;
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendFeeRequestModel;
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendProductRequestModel;
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendSaveRequestModel;
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendSaveResponseModel;
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendVasRequestModel;
import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelfSendTaskRunner {
    /**
     * The constructor is private and the class holds no state, so every call goes through this one
     * shared object.
     */
    public static final SelfSendTaskRunner INSTANCE = new SelfSendTaskRunner();

    private SelfSendTaskRunner() {
    }

    public final void requestFee(BaseFragment fragment, SelfSendFeeRequestModel requestInfo, Function1<? super SendCallFeeResponseModel, Unit> callBack) {
        // The dialog is shown before execute so that the callback's dismiss comes after it, even
        // when the result arrives quickly.
        fragment.showLoadingDialog();
        NetManager.Companion.getClient(fragment).execute(new SelfSendFeeTask.RequestParam(requestInfo), SelfSendFeeTask.class, new SelfSendFeeCallback(fragment, callBack));
    }

    public final void requestProduct(BaseFragment fragment, SelfSendProductRequestModel requestInfo, Function1<? super SendCallPTResponseModel, Unit> callBack) {
        fragment.showLoadingDialog();
        NetManager.Companion.getClient(fragment).execute(new SelfSendProductTask.RequestParam(requestInfo), SelfSendProductTask.class, new SelfSendProductCallback(fragment, callBack));
    }

    /**
     * Unlike the other three methods, the callback built here calls successCallBack only on
     * Success. On Failure the caller gets no call, and only a toast appears.
     */
    public final void requestSave(BaseFragment fragment, SelfSendSaveRequestModel requestInfo, Function1<? super SelfSendSaveResponseModel, Unit> successCallBack) {
        fragment.showLoadingDialog();
        NetManager.Companion.getClient(fragment).execute(new SelfSendSaveTask.RequestParam(requestInfo), SelfSendSaveTask.class, new SelfSendSaveCallback(fragment, successCallBack));
    }

    public final void requestVas(BaseFragment fragment, SelfSendVasRequestModel requestInfo, Function1<? super SendCallVasResponseModel, Unit> callBack) {
        fragment.showLoadingDialog();
        NetManager.Companion.getClient(fragment).execute(new SelfSendVasTask.RequestParam(requestInfo), SelfSendVasTask.class, new SelfSendVasCallback(fragment, callBack));
    }
}
