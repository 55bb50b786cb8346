/*
 * Handles the print request started by SendCallEditTasks.printSendCall and passes the returned
 * print command string to the callback. No loading dialog is opened or closed for it. Failure
 * passes null and toasts the server message.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.module.usercentre.printer.model.PrinterCommandModel;
import com.evrario.starsteward.module.usercentre.printer.task.PrinterSendCallTask;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class PrintCommandCallback implements Function1<PrinterSendCallTask, Unit> {
    private final Function1<? super String, Unit> callBack;

    PrintCommandCallback(Function1<? super String, Unit> callBack) {
        this.callBack = callBack;
    }

    public final void onResult(PrinterSendCallTask printerSendCallTask) {
        String printCommand;
        PrinterCommandModel printerCommandModel;
        TaskResult taskResult = TaskResultExtKt.extStatus(printerSendCallTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<PrinterCommandModel> apiResponse = printerSendCallTask.getResponse();
            // The assignment inside the condition reads the data once. Either a missing response
            // or missing data yields a null command.
            if (apiResponse != null && (printerCommandModel = apiResponse.getData()) != null) {
                printCommand = printerCommandModel.getPrintCommand();
            } else {
                printCommand = null;
            }
            callBack.invoke(printCommand);
        } else if (taskResult instanceof TaskResult.Failure) {
            // null is sent first and the toast follows, the same order as the other fetch
            // callbacks in this package.
            callBack.invoke(null);
            ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) taskResult).getErrMsg(), 0, 2, (Object) null);
        }
    }

    /**
     * Lets the network client call this object directly by delegating to onResult.
     */
    @Override
    public Unit invoke(PrinterSendCallTask printerSendCallTask) {
        onResult(printerSendCallTask);
        return Unit.INSTANCE;
    }
}
