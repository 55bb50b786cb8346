/*
 * Immutable event value that pairs an int type code with an optional payload of any type, passed
 * around as a BaseEvent. Two messages are equal when their types match and their payloads are
 * equal or both null, and hashCode uses the same two fields, so messages can serve as map or set
 * keys.
 */
package com.evrario.starsteward.core.message;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.event.BaseEvent;

public final class Msg implements BaseEvent {
    private final int type;
    private final Object data;

    public Msg(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Msg(int type) {
        this(type, null);
    }

    // data defaults to null when bit 2 of the mask is set
    public Msg(int type, Object data, int mask, DefaultConstructorMarker marker) {
        this(type, (mask & 2) != 0 ? null : data);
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
            if (other instanceof Msg) {
                Msg msg = (Msg) other;
                if (type == msg.type && Intrinsics.areEqual(data, msg.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31 × type plus the payload hash, with a null payload counting as 0; type 3
        // with no payload gives 93.
        int result = Integer.hashCode(type) * 31;
        Object data = this.data;
        return result + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Msg(type=" + type + ", data=" + data + ")";
    }
}
