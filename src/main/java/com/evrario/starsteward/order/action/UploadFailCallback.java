/*
 * Result handler for OrderActions.reportUploadFailure; it ignores the finished
 * UploadFileToOSSFailTask, so a failed report is silent.
 */
package com.evrario.starsteward.order.action;

import com.evrario.starsteward.support.network.task.UploadFileToOSSFailTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UploadFailCallback extends Lambda implements Function1 {
    /**
     * Holds no state, so a single shared instance serves every report.
     */
    public static final UploadFailCallback INSTANCE = new UploadFailCallback();

    UploadFailCallback() {
        super(1);
    }

    public final void onUploadFailReported(UploadFileToOSSFailTask it) {
    }

    @Override
    public Object invoke(Object obj) {
        onUploadFailReported((UploadFileToOSSFailTask) obj);
        return Unit.INSTANCE;
    }
}
