package com.solrodor.sdk_login.bean.rs;

/** Stand-in for the CAS sign-in SDK's login answer (the SDK is not served): st is the service ticket. */
public class AppLoginRsBean extends CasRsBean {
    private String st;

    public String getSt() {
        return st;
    }
}
