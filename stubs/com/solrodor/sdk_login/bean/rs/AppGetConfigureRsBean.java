package com.solrodor.sdk_login.bean.rs;

/** Stand-in for the CAS sign-in SDK's AppGetConfigureRsBean (the SDK is not served). */
public class AppGetConfigureRsBean extends CasRsBean {
}
