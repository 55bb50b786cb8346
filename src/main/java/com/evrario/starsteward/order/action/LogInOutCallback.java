package com.evrario.starsteward.order.action;

import androidx.fragment.app.DialogFragment;

import app.event.EventManager;

import com.evrario.starsteward.core.message.Msg;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Button action for the user-check dialog. It posts Msg with code 1002 first and then closes
 * the dialog.
 */
final class LogInOutCallback extends Lambda implements Function1 {
    public static final LogInOutCallback INSTANCE = new LogInOutCallback();

    LogInOutCallback() {
        super(1);
    }

    public final void onLogInOutDismiss(DialogFragment dialog) {
        EventManager.instance.postEvent(new Msg(1002, null, 2, null));
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public Object invoke(Object obj) {
        onLogInOutDismiss((DialogFragment) obj);
        return Unit.INSTANCE;
    }
}
