/*
 * Wraps a connect completion so that a successful Outcome first stores the device through
 * PrinterManager.insertPrinter. Every outcome, success or not, is then passed unchanged to the
 * caller's completion.
 */
package app.printer;

import device.Outcome;
import app.device2.ConfiguredDevice;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ConnectResultHandler extends Lambda implements Function1 {
    final ConfiguredDevice device;
    final Function1 completion;

    ConnectResultHandler(ConfiguredDevice device, Function1 completion) {
        super(1);
        this.device = device;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object outcome) {
        // The untyped argument is cast to Outcome, so any other type throws ClassCastException.
        this.onConnectionResult((Outcome)outcome);
        return Unit.INSTANCE;
    }

    public final void onConnectionResult(Outcome<Unit> outcome) {
        if(outcome instanceof Outcome.Success) {
            PrinterManager.INSTANCE.insertPrinter(this.device);
        }

        this.completion.invoke(outcome);
    }
}
