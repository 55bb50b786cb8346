/*
 * Empties the phone field when the clear icon is tapped.
 */
package com.evrario.starsteward.module.home.detail.dialog;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class ClearClickListener implements View.OnClickListener {
    final EditText phoneEditText;

    ClearClickListener(EditText editText) {
        this.phoneEditText = editText;
    }

    @Override
    public final void onClick(View view) {
        // Null checks make the tap a no-op when the field or its text is missing; clearing the
        // Editable in place reports the change to the field's text listeners.
        EditText editText = this.phoneEditText;
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                text.clear();
            }
        }
    }
}
