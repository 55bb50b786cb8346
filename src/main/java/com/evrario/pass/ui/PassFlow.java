/*
 * Describes which pass flow PassUiManager.startFlow runs, and carries that flow's optional hooks.
 * PhoneCheckFlow holds the check that PassUiManager.checkPhoneAvailable delegates to. CallbackFlow
 * holds the function that invokeFlowCallback reports to. LoginFlow is a data-free singleton.
 */
package com.evrario.pass.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class PassFlow {
    /**
     * The private constructor limits subclasses to the nested classes below.
     */
    private PassFlow() {}

    /**
     * @param checkCallback 校验新手机号是否可用，为空时视为可用
     */
    public static final class PhoneCheckFlow extends PassFlow {
        /**
         * Receives the new phone number and the function to answer with; null means every number
         * is accepted.
         */
        private final Function2<String, Function1<? super Boolean, Unit>, Unit> checkCallback;

        public PhoneCheckFlow() {
            this(null);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public PhoneCheckFlow(Function2<? super String, ? super Function1<? super Boolean, Unit>, Unit> checkCallback) {
            // The unchecked cast through the raw type narrows the wildcard signature to the stored
            // type; checkPhoneAvailable invokes it with a String and the caller's Function1.
            this.checkCallback = (Function2<String, Function1<? super Boolean, Unit>, Unit>) (Function2) checkCallback;
        }

        public final Function2<String, Function1<? super Boolean, Unit>, Unit> getCheckCallback() {
            return checkCallback;
        }
    }

    /**
     * 开始此流程时若已登录会先登出
     */
    public static final class CallbackFlow extends PassFlow {
        /**
         * Receives the flag passed to invokeFlowCallback, e.g. false when a ResetPasswordFragment
         * built with an input account destroys its view.
         */
        private final Function1<Boolean, Unit> callback;

        public CallbackFlow() {
            this(null);
        }

        @SuppressWarnings("unchecked")
        public CallbackFlow(Function1<? super Boolean, Unit> callback) {
            this.callback = (Function1<Boolean, Unit>) callback;
        }

        public final Function1<Boolean, Unit> getCallback() {
            return callback;
        }
    }

    public static final class LoginFlow extends PassFlow {
        /**
         * Selecting this flow skips the logout in startFlow, and disables both the phone check and
         * the flow callback.
         */
        public static final LoginFlow INSTANCE = new LoginFlow();

        private LoginFlow() {
        }
    }
}
