/*
 * Result of a collector call: either Success wrapping the response, or Error holding a status code
 * and a message.
 */
package com.evrario.uatu2.network.task;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SealedResponseStatus<Response> {

    /**
     * The message must be non-null; the constructor throws otherwise.
     */
    public static final class Error<Response> extends SealedResponseStatus<Response> {
        private final String message;
        private final int status;

        public Error(int status, String message) {
            super(null);
            Intrinsics.checkParameterIsNotNull(message, "message");
            this.status = status;
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }

        public final int getStatus() {
            return this.status;
        }
    }

    /**
     * The constructor does no null check; extStatus only builds it from a non-null response.
     */
    public static final class Success<Response> extends SealedResponseStatus<Response> {
        private final Response response;

        public Success(Response response) {
            super(null);
            this.response = response;
        }

        public final Response getResponse() {
            return this.response;
        }
    }

    /**
     * Private, so only the nested Error and Success can extend it, which lets callers treat those
     * two as the whole set of cases.
     */
    private SealedResponseStatus() {
    }

    public SealedResponseStatus(DefaultConstructorMarker marker) {
        this();
    }
}
