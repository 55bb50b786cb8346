/*
 * Closes the notice dialog and turns off the shared-preferences flag that makes the notice show,
 * so it is not shown again.
 */
package com.evrario.starsteward.support.widget;

import android.app.Dialog;
import android.view.View;

import com.evrario.starsteward.util.SharedPrefsKt;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        SharedPrefsKt.putBoolean("NEED_SHOW_SMS_VERSION_NOTICE", false);
    }

}
