/*
 * Builds and shows simple modal dialogs through DialogBuilder. showMessage hands a no-op confirm
 * callback to showConfirmDialog. showConfirmDialog uses createDialog to build a dialog with no
 * title, the caller's confirm button and a no-op negative button, then applies the caller's
 * cancelable flag and shows it.
 */
package com.evrario.pass.ui.view;

import android.app.Dialog;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MessageDialogs {
    private final Dialog createDialog(final Context context, CharSequence title, CharSequence message, CharSequence positiveText, Function2<? super Dialog, ? super Integer, Unit> positiveListener, CharSequence negativeText, Function2<? super Dialog, ? super Integer, Unit> negativeListener, boolean cancelable) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(positiveText, positiveListener);
        dialogBuilder.setNegativeButton(negativeText, negativeListener);
        Dialog dialog = dialogBuilder.create();
        dialog.setCancelable(cancelable);
        // A touch outside the dialog never dismisses it, whatever cancelable is set to.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final Dialog showMessage(Context context, String content, String btnText) {
        return showConfirmDialog(context, content, false, btnText, NoOpConfirmListener.INSTANCE);
    }

    public final Dialog showConfirmDialog(Context context, String content, boolean cancelable, String confirmText, Function2<? super Dialog, ? super Integer, Unit> confirmListener) {
        try {
            // The negative button gets null text. The true passed for cancelable is replaced on
            // the next line by the caller's value.
            Dialog dialog = createDialog(context, "", content, confirmText, confirmListener, null, NoOpCancelListener.INSTANCE, true);
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
