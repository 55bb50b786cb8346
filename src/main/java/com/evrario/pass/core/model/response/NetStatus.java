package com.evrario.pass.core.model.response;

import e.c0.d.h;

public abstract class NetStatus {
    private NetStatus() {

    }

    /**
     * Ignores its argument and only runs the private constructor.
     */
    public NetStatus(h h) {
        this();
    }
}
