/*
 * Shared, stateless button action that closes its dialog, allowing state loss. FeeCallback puts it
 * on the first button of the dialog shown for failure code 201057.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DismissNoHandleListener implements Function1<DialogFragment, Unit> {

    public static final DismissNoHandleListener INSTANCE = new DismissNoHandleListener();

    DismissNoHandleListener() {
    }

    @Override
    public Unit invoke(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
