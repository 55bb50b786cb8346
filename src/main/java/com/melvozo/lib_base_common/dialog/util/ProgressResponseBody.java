/*
 * Decorates a ResponseBody so that every read of its byte stream reports the running byte count to
 * a ProgressListener. Type and length come straight from the wrapped body. source() wraps the
 * original source once and caches the buffered result, so all callers share one stream and one
 * counter.
 */
package com.melvozo.lib_base_common.dialog.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built lazily on the first call, because a second wrap would start a new counter at 0.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {

        return new ForwardingSource(source) {
            private long totalBytesRead = 0L;

            @Override
            public long read(
                    Buffer sink,
                    long byteCount
            ) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which must not lower the count; for example, reads of
                // 8192, 8192, then -1 report 8192, 16384, then 16384 with done true.
                totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
                // total is the wrapped body's contentLength, which is -1 when the length is
                // unknown.
                if (listener != null)
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1L);
                return bytesRead;
            }
        };
    }
}
