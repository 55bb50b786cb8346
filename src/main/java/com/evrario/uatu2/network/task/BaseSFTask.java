/*
 * Base for collector tasks: it ties the request type to a BaseRequestModel and the response type
 * to a MotherResultModel, and turns cookies off for every task.
 */
package com.evrario.uatu2.network.task;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.evrario.uatu2.network.model.BaseRequestModel;
import com.evrario.uatu2.network.model.MotherResultModel;

import net.rentarex.BaseRequest;
import okhttp3.CookieJar;

public abstract class BaseSFTask<RequestData extends BaseRequestModel, Response extends MotherResultModel<
        ?>> extends BaseRequest<RequestData, Response> {

    /**
     * Local status codes that extStatus uses when no usable response arrived; they sit just below
     * Integer.MAX_VALUE.
     */
    public static final int ERR_DATA_ERROR = 2147483646;
    public static final int ERR_NET_ERROR = 2147483645;

    public static final Companion Companion = new Companion(null);

    /** The collector needs no session: no cookies are kept or sent. */
    @Override
    public CookieJar getCookieJar() {
        return CookieJar.NO_COOKIES;
    }

    /**
     * Holds no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
