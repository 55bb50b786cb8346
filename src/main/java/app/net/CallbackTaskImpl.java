/*
 * Concrete CallbackTask whose second constructor argument becomes the callback run after
 * completion.
 */
package app.net;

import async.task.CallbackTask;
import kotlin.jvm.functions.Function1;

public final class CallbackTaskImpl extends CallbackTask {
    CallbackTaskImpl(Function1 capturedCallback, Function1 callback) {
        super(callback);
    }
}
