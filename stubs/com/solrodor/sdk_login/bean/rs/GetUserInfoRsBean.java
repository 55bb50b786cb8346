package com.solrodor.sdk_login.bean.rs;

/** Stand-in for the CAS sign-in SDK's user answer (the SDK is not served): the account's masked-out phone. */
public class GetUserInfoRsBean extends CasRsBean {
    public String phone = "";
}
