package com.solrodor.sdk_login.bean.rs;

/** Stand-in for the CAS sign-in SDK's MessageValidateRsBean (the SDK is not served). */
public class MessageValidateRsBean extends CasRsBean {
}
