/*
 * Closes the phone-editing dialog from its close button, hiding the soft keyboard from the phone
 * field first.
 */
package com.evrario.starsteward.module.home.detail.dialog;

import android.view.View;
import android.widget.EditText;

import com.evrario.starsteward.support.widget.SoftInputDialog;

import me.yokeyword.fragmentation.SupportHelper;

final class CancelClickListener implements View.OnClickListener {
    final EditText phoneEditText;

    final SoftInputDialog dialog;

    CancelClickListener(EditText editText, SoftInputDialog dialog) {
        this.phoneEditText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden through the phone field before the dialog is dismissed.
        SupportHelper.hideSoftInput(phoneEditText);
        dialog.dismiss();
    }
}
