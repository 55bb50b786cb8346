/*
 * Singleton entry point for the network requests of the send-call edit screen. Each public method
 * wraps its arguments in the matching task's RequestParam and runs it through the client
 * NetManager gives for the fragment. It attaches one of this package's callback classes, which
 * turns the task status into a caller callback, toast or dialog. Most methods open the fragment's
 * loading dialog before the request and rely on the callback to close it, while saveVas,
 * getCardHistory, checkPayResult and printSendCall open none. doSetException is package-private
 * and is started from the FeeCallback and MonthCardCheckCallback dialogs.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import androidx.fragment.app.Fragment;

import network.client.NetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.evrario.starsteward.module.home.detail.task.SendSetExceptionTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.task.SendCallFeeTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSaveRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod;
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model.SendCallCardHistoryListModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.task.SendCallCardHistoryTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.task.SendCallMonthCardCheckTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.task.SendCallPayResultTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallProductTypeRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.task.SendCallProductTypeTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackListModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackSaveRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackageResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasSaveRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task.SendCallPackListTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task.SendCallPackSaveTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task.SendCallPackTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task.SendCallVasSaveTask;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task.SendCallVasTask;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendCallPayModel;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel;
import com.evrario.starsteward.module.home.gettask.send.call.pay.task.GetToPayExpressList;
import com.evrario.starsteward.module.usercentre.printer.task.PrinterSendCallTask;
import com.evrario.starsteward.support.base.page.BaseFragment;

import java.util.ArrayList;

public final class SendCallEditTasks {
    /**
     * Single shared instance. The private constructor keeps it the only one, and the callbacks
     * reach doSetException through it.
     */
    public static final SendCallEditTasks instance = new SendCallEditTasks();

    private SendCallEditTasks() {
    }

    /**
     * Takes a plain Fragment rather than a BaseFragment, so no loading dialog is shown.
     * VasSaveCallback reports true or false and toasts on failure.
     */
    public final void saveVas(Fragment fragment, SendCallVasSaveRequestModel requestInfo, Function1<? super Boolean, Unit> callBack) {
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallVasSaveTask.RequestParam(requestInfo), SendCallVasSaveTask.class, new VasSaveCallback(callBack));
    }

    /**
     * showLoadingDialog must run before the request, because ExpressSaveCallback closes the dialog
     * first thing on every Success or Failure reply.
     */
    public final void saveExpressInfo(BaseFragment fragment, SendCallSaveRequestModel requestInfo, Function2<? super Boolean, ? super SendCallPayModel, Unit> callBack) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallExpressInfoSaveTask.RequestParam(requestInfo), SendCallExpressInfoSaveTask.class, new ExpressSaveCallback(fragment, callBack));
    }

    /**
     * The three ids go into the request as given. ExpressInfoCallback decides editability from the
     * reply status, not from these arguments.
     */
    public final void getExpressInfo(BaseFragment fragment, String orderId, String expressId, String appointmentId, Function1<? super SendCallExpressInfoModel, Unit> callBack) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallExpressInfoTask.RequestParam(orderId, expressId, appointmentId), SendCallExpressInfoTask.class, new ExpressInfoCallback(fragment, callBack));
    }

    /**
     * The request model is passed straight to the task, and ProductTypeCallback delivers the
     * response model or null.
     */
    public final void getProductType(BaseFragment fragment, SendCallProductTypeRequestModel requestInfo, Function1<? super SendCallPTResponseModel, Unit> callBack) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallProductTypeTask.RequestParam(requestInfo), SendCallProductTypeTask.class, new ProductTypeCallback(fragment, callBack));
    }

    /**
     * Same pattern as getProductType, with VasCallback delivering the Vas response model or null.
     */
    public final void getVas(BaseFragment fragment, SendCallVasRequestModel requestInfo, Function1<? super SendCallVasResponseModel, Unit> callBack) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallVasTask.RequestParam(requestInfo), SendCallVasTask.class, new VasCallback(fragment, callBack));
    }

    /**
     * orderId, expressId and type do not go into the fee request. They travel in FeeCallback so
     * that a later cancel from its dialog can reach doSetException.
     */
    public final void getFee(BaseFragment fragment, String orderId, String expressId, int type, SendCallFeeRequestModel requestInfo, Function1<? super SendCallFeeResponseModel, Unit> callBack) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallFeeTask.RequestParam(requestInfo), SendCallFeeTask.class, new FeeCallback(fragment, callBack, orderId, expressId, type));
    }

    // Cancels the task through the set-exception request.
    void doSetException(final BaseFragment fragment, final String orderId, String expressId, final int type) {
        // Opens its own loading dialog, which SetExceptionCallback closes. On Success that
        // callback toasts and pops the child fragment.
        fragment.showLoadingDialog();
        // The order id, express id and type come from the dialog that triggered the cancel, and
        // the remaining arguments are fixed.
        NetManager.instance.getClient(fragment).runWithCallback(new SendSetExceptionTask.RequestParam(orderId, expressId, 1, "", Integer.valueOf(type), null, 32, null), SendSetExceptionTask.class, new SetExceptionCallback(fragment));
    }

    /**
     * The same order id, express id and type go both into the check request and into
     * MonthCardCheckCallback, which reuses them for a cancel.
     */
    public final void checkMonthCard(BaseFragment fragment, String orderId, String expressId, String cardNum, int type, Function1<? super PayMethod, Unit> successCallBack) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallMonthCardCheckTask.RequestParam(orderId, expressId, cardNum, type), SendCallMonthCardCheckTask.class, new MonthCardCheckCallback(fragment, successCallBack, orderId, expressId, type));
    }

    /**
     * successCallback takes no arguments, and PackSaveCallback only toasts on failure.
     */
    public final void savePackage(BaseFragment fragment, SendCallPackSaveRequestModel requestModel, Function0<Unit> successCallback) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallPackSaveTask.RequestParam(requestModel), SendCallPackSaveTask.class, new PackSaveCallback(fragment, successCallback));
    }

    /**
     * No loading dialog here, and CardHistoryCallback reports only on Success.
     */
    public final void getCardHistory(BaseFragment fragment, String consignorMobile, Function1<? super SendCallCardHistoryListModel, Unit> callBack) {
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallCardHistoryTask.RequestParam(consignorMobile), SendCallCardHistoryTask.class, new CardHistoryCallback(callBack));
    }

    /**
     * No loading dialog here, and PayResultCallback calls paySuccess only when the reply says
     * isPaid.
     */
    public final void checkPayResult(BaseFragment fragment, String orderId, String expressId, Function0<Unit> paySuccess) {
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallPayResultTask.RequestParam(orderId, expressId), SendCallPayResultTask.class, new PayResultCallback(paySuccess));
    }

    /**
     * PackCallback closes the loading dialog opened here and delivers the package response or
     * null.
     */
    public final void getPackage(BaseFragment fragment, SendCallPackRequestModel requestInfo, Function1<? super SendCallPackageResponseModel, Unit> callback) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallPackTask.RequestParam(requestInfo), SendCallPackTask.class, new PackCallback(fragment, callback));
    }

    /**
     * keyword, packType and pageIndex are passed unchanged, followed by a constant 100.
     * PackListCallback closes the loading dialog and delivers the list model or null.
     */
    public final void getPackList(BaseFragment fragment, String orderId, String expressId, String keyword, Integer packType, Integer pageIndex, Function1<? super SendCallPackListModel, Unit> callback) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new SendCallPackListTask.RequestParam(orderId, expressId, keyword, packType, pageIndex, 100), SendCallPackListTask.class, new PackListCallback(fragment, callback));
    }

    /**
     * printModel is forwarded as given. PrintCommandCallback returns the print command string or
     * null, without any loading dialog.
     */
    public final void printSendCall(BaseFragment fragment, String orderId, String expressId, String printModel, Function1<? super String, Unit> callBack) {
        NetManager.instance.getClient(fragment).runWithCallback(new PrinterSendCallTask.RequestParam(orderId, expressId, printModel), PrinterSendCallTask.class, new PrintCommandCallback(callBack));
    }

    /**
     * ToPayListCallback never passes null: a failure or a missing list becomes an empty ArrayList.
     */
    public final void getToPayExpressList(BaseFragment fragment, String consignorMobile, Function1<? super ArrayList<SendToPayModel>, Unit> successCallback) {
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).runWithCallback(new GetToPayExpressList.RequestParam(consignorMobile), GetToPayExpressList.class, new ToPayListCallback(fragment, successCallback));
    }
}
