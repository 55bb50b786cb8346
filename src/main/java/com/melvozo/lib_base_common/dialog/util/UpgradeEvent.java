/*
 * Immutable value that pairs an int type with any data object. Equality and hashing use both
 * fields, so equal events match in sets and maps.
 */
package com.melvozo.lib_base_common.dialog.util;

import app.event.BaseEvent;

public final class UpgradeEvent implements BaseEvent {
    private final int type;
    private final Object data;

    public UpgradeEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public final Object getData() {
        return data;
    }

    public final int getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UpgradeEvent) {
                UpgradeEvent event = (UpgradeEvent) other;
                if (type == event.type && (data == null ? event.data == null : data.equals(event.data))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as type*31 plus the data hash, with null data counting as 0; for
        // example, type 2 with null data hashes to 62.
        return type * 31 + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UpgradeEvent(type=" + type + ", data=" + data + ")";
    }
}
