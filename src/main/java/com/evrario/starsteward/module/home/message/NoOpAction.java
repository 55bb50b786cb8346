package com.evrario.starsteward.module.home.message;

import e.c0.d.p;
import e.v;

/**
 * Callback handed to TeamFragment that does nothing when invoked; one shared instance.
 */
final class NoOpAction extends p implements e.c0.c.a {
    public static final NoOpAction instance = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return v.a;
    }

    public final void doNothing() {
    }
}
