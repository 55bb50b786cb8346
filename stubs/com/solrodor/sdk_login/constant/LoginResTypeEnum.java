package com.solrodor.sdk_login.constant;

/** Stand-in for the CAS sign-in SDK's result codes (the SDK is not served): the codes the app branches on. */
public enum LoginResTypeEnum {
    SUCCESS, DEVICE_ERROR, INVALID_PASSWORD, FAILED_LOGIN, ACCOUNT_LOCKED, PASSWORD_EXPIRED, LOGIN_TOO_FREQUENTLY,
    TOKEN_ERROR, MSG_SEND_ERROR;

    public String getName() {
        return name();
    }
}
