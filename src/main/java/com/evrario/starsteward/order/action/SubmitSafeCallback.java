/*
 * Result handler for OrderActions.submitSafe; it takes the finished SubmitSafeTask and does
 * nothing, so neither success nor failure reaches the user.
 */
package com.evrario.starsteward.order.action;

import com.evrario.starsteward.support.network.task.SubmitSafeTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SubmitSafeCallback extends Lambda implements Function1 {
    /**
     * Stateless and shared by every submitSafe call.
     */
    public static final SubmitSafeCallback INSTANCE = new SubmitSafeCallback();

    SubmitSafeCallback() {
        super(1);
    }

    public final void onSubmitSafeDone(SubmitSafeTask it) {
    }

    @Override
    public Object invoke(Object obj) {
        onSubmitSafeDone((SubmitSafeTask) obj);
        return Unit.INSTANCE;
    }
}
