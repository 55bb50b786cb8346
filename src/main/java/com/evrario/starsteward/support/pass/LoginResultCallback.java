/*
 * Turns the outcome of a user info refresh into app events. A success posts event 1001. A failure
 * posts 1002 or 1003, depending on the invalid-token flag, and also shows the failure message as a
 * toast. UserInfoManager passes the single shared instance as its result callback.
 */
package com.evrario.starsteward.support.pass;

import app.event.EventManager;
import app.toast.ToastManager;

import com.evrario.starsteward.core.message.Msg;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class LoginResultCallback extends Lambda implements Function3 {
    public static final LoginResultCallback instance = new LoginResultCallback();

    LoginResultCallback() {
        super(3);
    }

    @Override
    public Object invoke(Object succeeded, Object message, Object invalidToken) {
        // Unboxes the generic Function3 arguments (a null flag would throw NullPointerException on
        // unboxing) and always yields Unit.
        invoke(((Boolean) succeeded).booleanValue(), (String) message, ((Boolean) invalidToken).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean succeeded, String message, boolean invalidToken) {
        if (succeeded) {
            EventManager.instance.postEvent(new Msg(1001, null, 2, null));
        } else {
            // 1002 ends the session, 1003 reports any other failure
            EventManager.instance.postEvent(invalidToken ? new Msg(1002, null, 2, null)
                    : new Msg(1003, null, 2, null));
            ToastManager.showNormal$default(ToastManager.instance, message == null ? "" : message, 0, 2, null);
        }
    }
}
