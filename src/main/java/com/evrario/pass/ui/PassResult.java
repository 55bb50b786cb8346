/*
 * Outcomes handed to the caller's callback through PassUiManager.dispatchResult; the private
 * constructor leaves exactly two singleton values, success and cancel.
 */
package com.evrario.pass.ui;

public abstract class PassResult {
    private PassResult() {}

    public static final class SuccessResult extends PassResult {
        public static final SuccessResult INSTANCE = new SuccessResult();

        private SuccessResult() {
        }
    }

    public static final class CancelResult extends PassResult {
        public static final CancelResult INSTANCE = new CancelResult();

        private CancelResult() {
        }
    }
}
