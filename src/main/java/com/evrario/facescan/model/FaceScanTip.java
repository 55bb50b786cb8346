/*
 * Models the hint shown during a scan as one of three cases, NoFace, Action and Error, each
 * carrying a message string. Every case has a no-argument constructor that routes through the mask
 * bridge to the checked one-argument constructor. That constructor rejects a null message, so a
 * stored message is never null.
 */
package com.evrario.facescan.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class FaceScanTip {

    private FaceScanTip() {
    }

    public FaceScanTip(DefaultConstructorMarker marker) {
        this();
    }

    public static final class NoFace extends FaceScanTip {
        private final String message;

        public NoFace() {
            // Mask 1 selects the empty default, so the null passed here is never stored.
            this(null, 1, null);
        }

        public NoFace(String message) {
            super(null);
            Intrinsics.checkParameterIsNotNull(message, "message");
            this.message = message;
        }

        /**
         * Bit 1 of mask chooses the empty string over the message argument; any other mask passes
         * message through to the checked constructor.
         */
        public NoFace(String message, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : message);
        }

        public final String getMessage() {
            return this.message;
        }
    }

    /**
     * Uses the same constructor chain as NoFace and differs only in type, so receivers tell
     * NoFace, Action and Error apart by class.
     */
    public static final class Action extends FaceScanTip {
        private final String message;

        public Action() {
            this(null, 1, null);
        }

        public Action(String message) {
            super(null);
            Intrinsics.checkParameterIsNotNull(message, "message");
            this.message = message;
        }

        public Action(String message, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : message);
        }

        public final String getMessage() {
            return this.message;
        }
    }

    public static final class Error extends FaceScanTip {
        private final String message;

        public Error() {
            this(null, 1, null);
        }

        public Error(String message) {
            super(null);
            Intrinsics.checkParameterIsNotNull(message, "message");
            this.message = message;
        }

        public Error(String message, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : message);
        }

        public final String getMessage() {
            return this.message;
        }
    }
}
