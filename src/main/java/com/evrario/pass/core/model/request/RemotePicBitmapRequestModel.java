/*
 * Request for a remote image at a full URL: requestUrl returns that URL as given and path is
 * empty, so the base pass URL is not used. The token is marked as a query parameter, and both
 * constructor values are rejected when null.
 */
package com.evrario.pass.core.model.request;

import com.evrario.pass.core.annotation.EnumParamType;
import com.evrario.pass.core.annotation.PassParam;

import kotlin.jvm.internal.Intrinsics;

public final class RemotePicBitmapRequestModel extends AbsBaseRequestModel {
    private final String url;
    @PassParam(paramType = EnumParamType.QUERY)
    private final String token;

    public RemotePicBitmapRequestModel(String url, String token) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(token, "token");
        this.url = url;
        this.token = token;
    }

    public final String getToken() {
        return this.token;
    }

    @Override
    public String requestUrl() {
        return this.url;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public String path() {
        return "";
    }
}
