/*
 * Two order operations, each carrying the integer code that getValue returns: Dispatch 0, Send 1.
 */
package com.evrario.starsteward.support.network.model;

public enum OrderOperationType {
    Dispatch(0),
    Send(1);

    private final int value;

    private OrderOperationType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
