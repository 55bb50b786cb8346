/*
 * Record kind with its integer code. The codes 0 and 1 also equal the pager positions
 * SecurityServiceFragment uses for each list.
 */
package com.evrario.starsteward.module.usercentre.security.task;

public enum RecordType {
    BuyRecord(0),
    ReturnRecord(1);

    private final int value;

    RecordType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
