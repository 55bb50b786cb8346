/*
 * Handles the acknowledge button of the WeChat notice dialog. It closes the dialog, saves whether
 * the notice should appear next time, then runs the callback that was waiting behind the notice.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.view;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.evrario.starsteward.util.SharedPrefsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class WeChatNoticeClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    final CheckBox $box;
    final Function0 $callback;
    final Dialog $dialog;

    WeChatNoticeClickListener(Dialog dialog, CheckBox checkBox, Function0 callback) {
        super(1);
        this.$dialog = dialog;
        this.$box = checkBox;
        this.$callback = callback;
    }

    @Override
    public Unit invoke(View view) {
        onClick(view);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "it");
        this.$dialog.dismiss();
        // A checked "don't remind me" box turns the notice off for later payments
        SharedPrefsKt.putBoolean("NEED_SHOW_SEND_CALL_ADD_WE_CHAT_NOTICE", !this.$box.isChecked());
        // Example: a ticked box stores false, so the next showWeChatNotice call skips the dialog
        // and invokes its callback directly; an unticked box stores true and the notice appears
        // again.
        this.$callback.invoke();
    }
}
