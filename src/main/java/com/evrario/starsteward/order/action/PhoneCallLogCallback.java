/*
 * Result handler for OrderActions.logPhoneCall that ignores the finished PhoneCallLogTask, so the
 * call log is sent without any success or failure handling.
 */
package com.evrario.starsteward.order.action;

import com.evrario.starsteward.support.network.task.PhoneCallLogTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PhoneCallLogCallback extends Lambda implements Function1 {
    /**
     * Stateless, so one instance is shared by every request.
     */
    public static final PhoneCallLogCallback INSTANCE = new PhoneCallLogCallback();

    PhoneCallLogCallback() {
        super(1);
    }

    public final void onPhoneCallLogged(PhoneCallLogTask it) {
    }

    @Override
    public Object invoke(Object obj) {
        onPhoneCallLogged((PhoneCallLogTask) obj);
        return Unit.INSTANCE;
    }
}
