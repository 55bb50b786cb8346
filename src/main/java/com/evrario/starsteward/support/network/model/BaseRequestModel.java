/*
 * Base for every task's request parameters: it supplies the server host, per-request identity
 * headers, and device and user fields captured once when the object is built. Device details come
 * from DeviceInfo for the application instance, session tokens from PassUiManager, and the star ID
 * from UserInfoManager. The fields are fixed at construction while the headers are rebuilt on each
 * getHeaders call. So an object built while no user info is loaded keeps an empty star_id, even
 * though headers produced later may hold a star ID.
 */
package com.evrario.starsteward.support.network.model;

import com.evrario.network.params.RequestHeaders;
import com.evrario.network.params.SealedRequestParams;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.starsteward.SfApplication;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.util.DeviceInfo;

import java.util.HashMap;

public abstract class BaseRequestModel extends SealedRequestParams.AbsRequestParams {
    private final String os = "android";
    /**
     * Field initializers run before the constructor body, so these session tokens are the ones
     * current when the object is created, not when it is sent.
     */
    private final String USS = PassUiManager.Companion.getUss();
    private final String STOKEN = PassUiManager.Companion.getStoken();
    private final String osv;
    private final String version;
    private final String model;
    private final String cuid;
    private final String star_id;

    @Override
    public String getHost() {
        // The system property "starsteward.server" overrides the host; without it the built-in
        // default is returned.
        return System.getProperty("starsteward.server", "https://api.service.example");
    }

    @Override
    public RequestHeaders getHeaders() {
        // A fresh header set is built on every call, so it reflects whatever user info
        // UserInfoManager holds at that moment.
        RequestHeaders requestHeaders = new RequestHeaders();
        HashMap<String, String> headers = requestHeaders.getHeaders();
        // The pass UID is put in unchecked, while starId and sfUCode fall back to an empty string
        // when there is no user info or the value is null.
        headers.put("passUid", PassUiManager.Companion.getUid());
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        String starId = userInfo != null ? userInfo.getStarId() : null;
        headers.put("starId", starId != null ? starId : "");
        UserInfoModel codeUserInfo = UserInfoManager.instance.getUserInfo();
        String sfUCode = codeUserInfo != null ? codeUserInfo.getSfUCode() : null;
        headers.put("sfUCode", sfUCode != null ? sfUCode : "");
        return requestHeaders;
    }

    public final String getCuid() {
        return this.cuid;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getOs() {
        return this.os;
    }

    public final String getOsv() {
        return this.osv;
    }

    public final String getSTOKEN() {
        return this.STOKEN;
    }

    public final String getStar_id() {
        return this.star_id;
    }

    public final String getUSS() {
        return this.USS;
    }

    public final String getVersion() {
        return this.version;
    }

    public BaseRequestModel() {
        DeviceInfo sysInfo = DeviceInfo.getInstance(SfApplication.Companion.getInstance());
        this.osv = sysInfo.getSysVersion();

        DeviceInfo versionInfo = DeviceInfo.getInstance(SfApplication.Companion.getInstance());
        this.version = versionInfo.getAppVersionName();

        DeviceInfo modelInfo = DeviceInfo.getInstance(SfApplication.Companion.getInstance());
        this.model = modelInfo.getDeviceModel();

        this.cuid = DeviceInfo.getInstance(SfApplication.Companion.getInstance()).getDeviceId();

        // Either null user info or a null star ID leaves star_id as an empty string, never null.
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        String starId = userInfo != null ? userInfo.getStarId() : null;
        this.star_id = starId != null ? starId : "";
    }
}
