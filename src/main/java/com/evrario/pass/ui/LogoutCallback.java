/*
 * Supplies one shared result handler for the logout request launched by PassUiManager.logout;
 * invoke casts the response to LogoutApi, ignores it and returns Unit.
 */
package com.evrario.pass.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.remote.bitmap.LogoutApi;

/**
 * Ignores the result of the logout request.
 */
final class LogoutCallback extends Lambda implements Function1 {
    public static final LogoutCallback instance = new LogoutCallback();

    LogoutCallback() {
        // Arity 1 tells the Kotlin Lambda base that this function takes one argument.
        super(1);
    }

    public final void onResult(LogoutApi response) {
    }

    @Override
    public Object invoke(Object response) {
        onResult((LogoutApi) response);
        return Unit.INSTANCE;
    }
}
