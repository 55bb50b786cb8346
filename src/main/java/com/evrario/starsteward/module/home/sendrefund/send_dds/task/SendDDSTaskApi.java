/*
 * Entry point the screens call for the three handover requests. Each method shows the fragment's
 * loading dialog, builds the matching RequestParam, and passes it, the task class and a callback
 * object to the client NetManager returns for that fragment. The callback objects close the dialog
 * and translate the task result into the caller's callback arguments.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.task;

import network.client.NetManager;

import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSPosModel;
import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSTaskModel;
import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;

public final class SendDDSTaskApi {

    /**
     * Eagerly created single instance; the private constructor below prevents any other.
     */
    public static final SendDDSTaskApi instance = new SendDDSTaskApi();

    private SendDDSTaskApi() { }

    /**
     * 加载待交接的任务列表
     */
    public final void loadTaskList(BaseFragment fragment, Function1<? super ArrayList<SendDDSTaskModel>, Unit> callBack) {
        fragment.showLoadingDialog();
        // On failure the callBack receives null rather than a list (see TaskListCallback).
        NetManager.instance.getClient(fragment).execute(new SendDDSTaskListTask.RequestParam(), SendDDSTaskListTask.class, new TaskListCallback(fragment, callBack));
    }

    /**
     * 加载网点列表
     */
    public final void loadPosList(BaseFragment fragment, String handoverCode, Function3<? super String, ? super String, ? super ArrayList<SendDDSPosModel>, Unit> callBack) {
        fragment.showLoadingDialog();
        // On failure callBack receives ("", "", null); on success the list is never null (see
        // PosListCallback).
        NetManager.instance.getClient(fragment).execute(new SendDDSPosListTask.RequestParam(handoverCode), SendDDSPosListTask.class, new PosListCallback(fragment, callBack));
    }

    /**
     * 确认提交交接
     */
    public final void submitHandover(BaseFragment fragment, String handoverCode, String orgCode, String sfCode, String orderIds, Function1<? super Boolean, Unit> callBack) {
        fragment.showLoadingDialog();
        // callBack gets true only when the task status is Success.
        NetManager.instance.getClient(fragment).execute(new SendDDSHandoverTask.RequestParam(handoverCode, orgCode, sfCode, orderIds), SendDDSHandoverTask.class, new HandoverCallback(fragment, callBack));
    }
}
