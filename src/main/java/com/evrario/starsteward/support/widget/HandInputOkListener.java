/*
 * Confirm-button handler for the manual-entry dialog. It logs a click statistic unless the source
 * is 0, rejects an empty field with a message, and otherwise hides the keyboard, dismisses the
 * dialog and passes the typed text to the result callback.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.resources.ResourcesKt;
import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.util.StatUtil;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import app.device.KeyboardUtils;

final class HandInputOkListener implements View.OnClickListener {
    final Integer val$source;
    final Context val$context;
    final EditText val$numEt;
    final SoftInputDialog val$dialog;
    final Function1 val$resultCallback;

    HandInputOkListener(Integer source, Context context, EditText editText, SoftInputDialog softInputDialog, Function1 resultCallback) {
        this.val$source = source;
        this.val$context = context;
        this.val$numEt = editText;
        this.val$dialog = softInputDialog;
        this.val$resultCallback = resultCallback;
    }

    @Override
    public final void onClick(View view) {
        if (val$source == null || val$source.intValue() != 0) {
            StatUtil.INSTANCE.mtjPoint(val$context, "manualinputpanel.submitbt click 手动录入运单浮层，确认按钮点击",
                    MapsKt.mapOf(new Pair<String, String>("source", String.valueOf(val$source))));
        }
        EditText editText = val$numEt;
        // Only zero-length text is rejected, and the dialog stays open; whitespace such as "  "
        // passes and is delivered exactly as typed.
        if (editText.getText().length() == 0) {
            ToastManager.showSuccess$default(ToastManager.instance, ResourcesKt.getString(R.string.input_can_not_null), 0, 2, null);
            return;
        }
        KeyboardUtils.hideKeyboard(val$numEt);
        // Dismissing also fires the dismiss listener, which sends its own empty-string result
        // through the same callback.
        val$dialog.dismiss();
        Function1 callback = val$resultCallback;
        EditText text = val$numEt;
        callback.invoke(text.getText().toString());
    }
}
