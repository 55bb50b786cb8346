/*
 * A no-argument callback that does nothing and returns Unit. TeamFragment passes the shared
 * INSTANCE to SecurityServicePackageFragment, so any call to it has no effect.
 */
package com.evrario.starsteward.module.usercentre.team;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyAction INSTANCE = new EmptyAction();

    EmptyAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
