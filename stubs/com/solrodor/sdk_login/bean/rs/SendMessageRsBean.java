package com.solrodor.sdk_login.bean.rs;

/** Stand-in for the CAS sign-in SDK's SendMessageRsBean (the SDK is not served). */
public class SendMessageRsBean extends CasRsBean {
}
