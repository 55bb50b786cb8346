/*
 * Models the outcome of a face scan as one of four cases. Success carries a result string, Process
 * carries an in-progress FaceScanTip, and TimeOut and Cancel carry no data. The base constructor
 * is private, so only the nested classes can extend it, and they reach it through the marker
 * constructor.
 */
package com.evrario.facescan.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class FaceScanResult {

    private FaceScanResult() {
    }

    public FaceScanResult(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Success extends FaceScanResult {
        private final String result;

        public Success() {
            // Passing mask 1 makes the bridge substitute an empty result, so the null here never
            // reaches the null check.
            this(null, 1, null);
        }

        public Success(String result) {
            super(null);
            Intrinsics.checkParameterIsNotNull(result, "result");
            this.result = result;
        }

        // Default-argument bridge: bit 1 defaults result to an empty string.
        public Success(String result, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : result);
        }

        public final String getResult() {
            return this.result;
        }
    }

    public static final class Process extends FaceScanResult {
        private final FaceScanTip tip;

        public Process(FaceScanTip tip) {
            super(null);
            Intrinsics.checkParameterIsNotNull(tip, "tip");
            this.tip = tip;
        }

        public final FaceScanTip getTip() {
            return this.tip;
        }
    }

    public static final class TimeOut extends FaceScanResult {
        /**
         * A single shared instance, so callers can test for a timeout by identity; Cancel below
         * works the same way.
         */
        public static final TimeOut INSTANCE = new TimeOut();

        private TimeOut() {
            super(null);
        }
    }

    public static final class Cancel extends FaceScanResult {
        public static final Cancel INSTANCE = new Cancel();

        private Cancel() {
            super(null);
        }
    }
}
