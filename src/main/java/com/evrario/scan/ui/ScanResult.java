/*
 * The result of a scan attempt: Failure carries nothing, Success carries the decoded text.
 */
package com.evrario.scan.ui;

public abstract class ScanResult {
    /**
     * The private constructor limits subclasses to the two nested here.
     */
    private ScanResult() {
    }

    public static final class Failure extends ScanResult {
        public Failure() {
            super();
        }
    }

    public static final class Success extends ScanResult {
        private final String text;

        public final String getText() {
            return this.text;
        }

        public Success(String result) {
            super();
            this.text = result;
        }
    }
}
