/*
 * Provides one shared callback with no arguments whose invoke runs an empty method and returns
 * Unit, for callers that need an action that does nothing.
 */
package com.evrario.starsteward.module.home.message;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoOpAction instance = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
