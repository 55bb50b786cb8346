/*
 * Shared, stateless button action that closes its dialog, allowing state loss. FeeCallback puts it
 * on the lone button of the dialog shown for failure code 201058.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DismissIKnowListener implements Function1<DialogFragment, Unit> {

    public static final DismissIKnowListener INSTANCE = new DismissIKnowListener();

    DismissIKnowListener() {
    }

    @Override
    public Unit invoke(DialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
