package com.evrario.pass.core.model.response;

import c.x.d.o;

public final class CaptchaPicTaskModelKt {
    public static final String getUrlWithToken(CaptchaPicTaskModel captchaPicTaskModel) {
        o.d(captchaPicTaskModel, "receiver$0");
        // Token is appended as is, unencoded: url "a/b", token "t" gives "a/b?token=t".
        return captchaPicTaskModel.getUrl() + "?token=" + captchaPicTaskModel.getToken();
    }
}
