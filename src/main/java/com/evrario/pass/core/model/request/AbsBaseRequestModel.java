/*
 * Base for pass requests that supplies shared headers and a default base URL from UrlConfig, and
 * leaves path to subclasses.
 */
package com.evrario.pass.core.model.request;

import login.session.LoginSession;
import app.sdk.login.session.config.UrlConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class AbsBaseRequestModel {
    public Map<String, String> header() {
        HashMap hashMap = new HashMap();

        // Cookie entries go in first, so a cookie entry keyed ENV_LANG is overwritten by the
        // language value put below.
        HashMap createCookie = AbsBaseRequestModelKt.createCookie();
        if (createCookie != null) {
            hashMap.putAll(createCookie);
        }

        String language = LoginSession.instance.getLanguage();
        String ENV_LANG;
        // Only the Chinese language code "zh" maps to zh; English, any other code and a null
        // language all map to en.
        if (Intrinsics.areEqual(language, Locale.CHINESE.getLanguage())) {
            ENV_LANG = "zh";
        } else if (Intrinsics.areEqual(language, Locale.ENGLISH.getLanguage())) {
            ENV_LANG = "en";
        } else {
            ENV_LANG = "en";
        }
        hashMap.put("ENV_LANG", ENV_LANG);
        return hashMap;
    }

    public String requestUrl() {
        return UrlConfig.INSTANCE.getPassUrl();
    }

    public abstract String path();
}
