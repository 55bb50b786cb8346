/*
 * A stateless singleton Kotlin two-argument function that MessageDialogs uses as the
 * negative-button callback; it ignores the dialog and the button index and returns Unit.
 */
package com.evrario.pass.ui.view;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class NoOpCancelListener extends Lambda<Unit> implements Function2<Dialog, Integer, Unit> {
    public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();

    NoOpCancelListener() {
        // Declares arity 2 to Kotlin's Lambda base, matching Function2.
        super(2);
    }

    public final void acceptNoOp(Dialog dialog, int which) {
        // Nothing to do on cancel
    }

    @Override
    public Unit invoke(Dialog dialog, Integer which) {
        // Unboxes the index, so a null Integer would throw here.
        acceptNoOp(dialog, which.intValue());
        return Unit.INSTANCE;
    }
}
