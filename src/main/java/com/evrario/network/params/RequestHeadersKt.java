/*
 * Turns RequestHeaders into the map to send by returning the holder's own header map, with
 * User-Agent added only when the user agent is non-empty.
 */
package com.evrario.network.params;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class RequestHeadersKt {
    public static final Map<String, String> buildHeaderMap(RequestHeaders requestHeaders) {
        Intrinsics.checkParameterIsNotNull(requestHeaders, "$this$of");
        HashMap<String, String> headers = requestHeaders.getHeaders();
        // This writes into the holder's own map, so later reads of getHeaders also see the
        // User-Agent entry.
        if (requestHeaders.getUserAgent().length() > 0) {
            headers.put("User-Agent", requestHeaders.getUserAgent());
        }
        return headers;
    }
}
