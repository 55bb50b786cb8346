/*
 * Lists three signer kinds, Self, Other and Pass, with int codes 0, 1 and 2.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

public enum SignerType {
    Self(0),
    Other(1),
    Pass(2);

    private final int value;

    public final int getValue() {
        return this.value;
    }

    SignerType(int value) {
        this.value = value;
    }
}
