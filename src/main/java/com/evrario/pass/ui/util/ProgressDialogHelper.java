/*
 * Builds the pass screens' waiting dialog and shows or hides it. The shared instance keeps no
 * state, so the Dialog that createDialog returns must be handed back to showDialog and
 * dismissDialog.
 */
package com.evrario.pass.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.evrario.pass.ui.StyleRes2;

/** The pass screens' waiting dialog: a spinner that the user cannot dismiss. */
public final class ProgressDialogHelper {
    public static final ProgressDialogHelper instance = new ProgressDialogHelper();

    private ProgressDialogHelper() {
    }

    public final Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, StyleRes2.Dialog);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final void showDialog(Dialog dialog) {
        // The isShowing checks here and in dismissDialog make repeated show or dismiss calls do
        // nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public final void dismissDialog(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
