/*
 * Replaces each response's body with a ProgressResponseBody that reports to the one listener given
 * at construction. The request passes through the chain unchanged, and progress is reported only
 * while the caller reads the body.
 */
package com.melvozo.lib_base_common.dialog.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Response originalResponse = chain.proceed(chain.request());

        Response.Builder builder = originalResponse.newBuilder();
        // A response without a body keeps a null body, so the listener is never called for it.
        ResponseBody responseBody = originalResponse.body();
        return builder
                .body(responseBody != null
                        ? new ProgressResponseBody(
                                responseBody,
                                listener
                        )
                        : null)
                .build();
    }
}
