package com.evrario.starsteward.module.home.message;

import com.evrario.starsteward.module.home.message.task.MessageReadTask;

import e.c0.c.l;
import e.c0.d.o;
import e.c0.d.p;
import e.v;

/**
 * Shared callback for mark-read requests. It takes the finished task and ignores it, so neither
 * success nor failure is reported.
 */
final class IgnoreReadResult extends p implements l {
    public static final IgnoreReadResult instance = new IgnoreReadResult();

    IgnoreReadResult() {
        super(1);
    }

    public final void onResult(MessageReadTask messageReadTask) {
        o.c(messageReadTask, "it");
    }

    @Override
    public Object invoke(Object messageReadTask) {
        onResult((MessageReadTask) messageReadTask);
        return v.a;
    }
}
