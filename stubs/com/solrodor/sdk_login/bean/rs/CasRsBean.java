package com.solrodor.sdk_login.bean.rs;

/** Stand-in for the CAS sign-in SDK's answer beans (the SDK is not served): every answer has a status. */
public class CasRsBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
