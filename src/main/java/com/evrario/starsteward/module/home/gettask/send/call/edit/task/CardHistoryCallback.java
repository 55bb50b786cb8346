/*
 * Turns a finished card-history request into a call of the caller's callback with the response
 * data. SendCallEditTasks.getCardHistory wires it up without any loading dialog, so nothing is
 * closed here.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model.SendCallCardHistoryListModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.task.SendCallCardHistoryTask;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

final class CardHistoryCallback implements Function1<SendCallCardHistoryTask, Unit> {
    private final Function1<? super SendCallCardHistoryListModel, Unit> callBack;

    CardHistoryCallback(Function1<? super SendCallCardHistoryListModel, Unit> callBack) {
        this.callBack = callBack;
    }

    /**
     * Only a Success status reaches the callback. A Failure, or any other status, leaves it
     * uncalled, so callers get no error signal from it. A missing response passes null.
     */
    public final void onResult(SendCallCardHistoryTask sendCallCardHistoryTask) {
        TaskResult taskResult = TaskResultExtKt.extStatus(sendCallCardHistoryTask);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<SendCallCardHistoryListModel> apiResponse = sendCallCardHistoryTask.getResponse();
            callBack.invoke(apiResponse != null ? apiResponse.getData() : null);
        }
    }

    /**
     * Adapter that lets the network client run this object as a Function1. It delegates to
     * onResult, and the Unit return carries no value.
     */
    @Override
    public Unit invoke(SendCallCardHistoryTask sendCallCardHistoryTask) {
        onResult(sendCallCardHistoryTask);
        return Unit.INSTANCE;
    }
}
