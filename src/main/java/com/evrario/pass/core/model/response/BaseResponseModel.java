/*
 * Generic response envelope with a payload, an error message and an error code kept as text; a
 * response counts as successful only when that text parses to 0.
 */
package com.evrario.pass.core.model.response;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BaseResponseModel<T> {
    private T data;
    private String errmsg = "";
    private String errno = "";

    public final T getData() {
        return this.data;
    }

    public final String getErrmsg() {
        return this.errmsg;
    }

    /**
     * Parses the stored text, and empty or non-numeric text gives -1. For example, the default ""
     * yields -1, so a new model is not successful until setErrno(0) stores "0".
     */
    public final int getErrno() {
        Integer num = StringsKt.toIntOrNull(this.errno);
        return num != null ? num.intValue() : -1;
    }

    public final boolean isResultSuccessful() {
        return getErrno() == 0;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final void setErrmsg(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.errmsg = str;
    }

    public final void setErrno(int value) {
        this.errno = String.valueOf(value);
    }
}
