/*
 * Receives the finished new-voice-count task. Only on success does it post, through EventManager,
 * a Msg with code 4001 carrying the MessageUserVoiceModel. A single shared INSTANCE serves every
 * request because the callback holds no fields. invoke only adapts the Kotlin Function1 signature
 * to onTaskResult.
 */
package com.evrario.starsteward.module.home.message.task;

import app.event.EventManager;

import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.module.home.message.model.MessageUserVoiceModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class VoiceCountCallback implements Function1<MessageUserVoiceTask, Unit> {
    public static final VoiceCountCallback INSTANCE = new VoiceCountCallback();

    VoiceCountCallback() {
    }

    public final void onTaskResult(MessageUserVoiceTask messageUserVoiceTask) {
        MessageUserVoiceModel messageUserVoiceModel;
        // Any status other than TaskResult.Success, including Failure, ends here with no event, so
        // listeners get nothing for a failed request.
        if (TaskResultExtKt.extStatus(messageUserVoiceTask) instanceof TaskResult.Success) {
            EventManager eventManager = EventManager.instance;
            ApiResponse<MessageUserVoiceModel> response = messageUserVoiceTask.getResponse();
            // A success without data still posts an event. It carries a model built with all
            // defaults, so listeners always receive a non-null model.
            if (response == null || (messageUserVoiceModel = response.getData()) == null) {
                messageUserVoiceModel = new MessageUserVoiceModel();
            }
            eventManager.postEvent(new Msg(4001, messageUserVoiceModel));
        }
    }

    @Override
    public Unit invoke(MessageUserVoiceTask messageUserVoiceTask) {
        onTaskResult(messageUserVoiceTask);
        return Unit.INSTANCE;
    }
}
