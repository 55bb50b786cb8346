/*
 * Two sort orders, each tied to a fixed int exposed by getValue: Receiver is 1 and Time is 2.
 */
package com.evrario.starsteward.module.home.tasklist.view;

public enum SortType {
    Receiver(1),
    Time(2);

    private final int value;

    private SortType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
