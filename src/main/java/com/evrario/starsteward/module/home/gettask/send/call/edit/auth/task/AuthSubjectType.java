/*
 * Two subject kinds, SELF and OTHERS, carrying the integer codes 1 and 2 through getValue.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task;

public enum AuthSubjectType {
    SELF(1),
    OTHERS(2);
    
    private final int value;

    private AuthSubjectType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
