/*
 * Four selection states with integer codes; DISABLED is -1, so the codes do not match ordinal
 * positions.
 */
package com.evrario.starsteward.module.home.tasklist.model;

public enum CheckState {
    DISABLED(-1),
    SELECTED(0),
    UNSELECTED(1),
    CHECK_FOREVER(2);

    private final int value;

    private CheckState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

}
