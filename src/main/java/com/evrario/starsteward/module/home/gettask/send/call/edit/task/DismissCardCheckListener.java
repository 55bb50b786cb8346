/*
 * Shared, stateless button action that closes its dialog with dismissAllowingStateLoss, so it does
 * not throw after the host saved its state. MonthCardCheckCallback's first button uses it.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DismissCardCheckListener implements Function1<DialogFragment, Unit> {

    public static final DismissCardCheckListener INSTANCE = new DismissCardCheckListener();

    DismissCardCheckListener() {
    }

    @Override
    public Unit invoke(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
