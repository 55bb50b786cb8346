/*
 * Runs when the manual-entry dialog is dismissed: unless the source is exactly 0, it closes the
 * timed statistics event opened when the panel was built, then reports an empty string to the
 * result callback.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.evrario.starsteward.support.util.StatUtil;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

final class HandInputDismissListener implements android.content.DialogInterface.OnDismissListener {
    final Integer val$source;
    final Context val$context;
    final Function1 val$resultCallback;

    HandInputDismissListener(Integer source, Context context, Function1 resultCallback) {
        this.val$source = source;
        this.val$context = context;
        this.val$resultCallback = resultCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // A null source is treated like any non-zero value and is recorded as the string "null".
        if (val$source == null || val$source.intValue() != 0) {
            StatUtil.INSTANCE.mtjPointEnd(val$context, "manualinputpanel show 手动录入运单浮层曝光",
                    MapsKt.mapOf(new Pair<String, String>("source", String.valueOf(val$source))));
        }
        // Every dismissal reports an empty string, including one caused by the confirm button, so
        // callers get this in addition to any typed text.
        val$resultCallback.invoke("");
    }
}
