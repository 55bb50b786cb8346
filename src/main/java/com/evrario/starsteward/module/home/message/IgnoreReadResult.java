/*
 * Supplies one shared callback for MessageReadTask results that only rejects a null task and
 * otherwise drops the result, so a read request can be sent without handling its reply.
 */
package com.evrario.starsteward.module.home.message;

import com.evrario.starsteward.module.home.message.task.MessageReadTask;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class IgnoreReadResult extends Lambda implements Function1 {
    public static final IgnoreReadResult instance = new IgnoreReadResult();

    IgnoreReadResult() {
        super(1);
    }

    public final void onResult(MessageReadTask messageReadTask) {
        Intrinsics.checkParameterIsNotNull(messageReadTask, "it");
    }

    @Override
    public Object invoke(Object messageReadTask) {
        // The argument is cast to MessageReadTask, so an argument of any other type throws
        // ClassCastException.
        onResult((MessageReadTask) messageReadTask);
        return Unit.INSTANCE;
    }
}
