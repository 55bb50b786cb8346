/*
 * Moves cookies between the WebView cookie store and OkHttp's Cookie type. loadCookies reads the
 * WebView cookie string for a URL and turns it into Cookie objects. saveCookie writes one Cookie
 * back into that store, and clearCookies empties it. Both write paths create the sync manager
 * first and flush it afterwards.
 */
package com.evrario.starsteward.web.cookie;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evrario.starsteward.SfApplication;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class CookieHelper {
    public static final List<Cookie> loadCookies(final HttpUrl httpUrl) {
        Intrinsics.checkNotNullParameter(httpUrl, "httpUrl");
        // The lookup key is scheme, host and encoded path, without query or port.
        String str = httpUrl.scheme() + "://" + httpUrl.host() + httpUrl.encodedPath();
        CookieManager.getInstance().getCookie(str);
        String cookie = CookieManager.getInstance().getCookie(str);
        // The WebView returns all cookies as one string, so it is split on ";", for example "a=1;
        // b=2" becomes "a=1" and " b=2"; with no cookies the list is empty.
        List<String> rawCookies = cookie != null ? StringsKt.split(cookie, new String[]{";"}, false, 0) : null;
        if (rawCookies == null) {
            rawCookies = CollectionsKt.emptyList();
        }
        ArrayList<Cookie> parsedCookies = new ArrayList<>();
        for (String rawCookie : rawCookies) {
            Cookie parsedCookie = Cookie.parse(httpUrl, rawCookie);
            if (parsedCookie != null) {
                parsedCookies.add(parsedCookie);
            }
        }
        // Parses each raw "name=value" part, skipping the ones that are not valid cookies
        final class RawCookieParser extends Lambda<Cookie> implements Function1<String, Cookie> {
            RawCookieParser() {
                super(1);
            }

            @Override
            public final Cookie invoke(String str2) {
                Intrinsics.checkNotNullParameter(str2, "rawCookie");
                return Cookie.parse(httpUrl, str2);
            }
        }
        // mapNotNull drops the parts that Cookie.parse rejects, so the result holds only the parts
        // that parse.
        return SequencesKt.toList(SequencesKt.mapNotNull(CollectionsKt.asSequence((Iterable<String>) rawCookies), new RawCookieParser()));
    }

    /**
     * The sync manager must be created before getInstance is called on it, which is why
     * createInstance comes first in both write methods.
     */
    public static final void clearCookies() {
        CookieSyncManager.createInstance(SfApplication.Companion.getInstance());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static final void saveCookie(Cookie cookie) {
        Intrinsics.checkNotNullParameter(cookie, "cookie");
        CookieSyncManager.createInstance(SfApplication.Companion.getInstance());
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setCookie((cookie.secure() ? "https://" : "http://") + cookie.domain(), cookie.toString());
        CookieSyncManager.getInstance().sync();
    }
}
