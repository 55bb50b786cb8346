/*
 * Builds a captcha image address by appending the model's token as a token query parameter to its
 * url.
 */
package com.evrario.pass.core.model.response;

import kotlin.jvm.internal.Intrinsics;

public final class CaptchaPicTaskModelKt {
    public static final String getUrlWithToken(CaptchaPicTaskModel captchaPicTaskModel) {
        Intrinsics.checkNotNullParameter(captchaPicTaskModel, "receiver$0");
        return captchaPicTaskModel.getUrl() + "?token=" + captchaPicTaskModel.getToken();
    }
}
