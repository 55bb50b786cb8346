package com.solrodor.sdk_login;

import com.solrodor.sdk_login.service.LoginService;

/**
 * Stand-in for the CAS sign-in SDK's entry point (the SDK is not served): only the member the app
 * calls. getService hands out the one LoginService stand-in.
 */
public final class LoginClient {
    private static final LoginService SERVICE = new LoginService();

    private LoginClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICE;
    }
}
