/*
 * Empty abstract base whose only public constructor takes an ignored marker argument.
 */
package com.evrario.pass.core.model.response;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NetStatus {
    private NetStatus() {

    }

    public NetStatus(DefaultConstructorMarker h) {
        this();
    }
}
