/*
 * Result of a finished network task: either a Success holding the whole response or a Failure
 * holding an error code and message, chosen by extStatus.
 */
package com.evrario.starsteward.support.network.task;

public abstract class TaskResult<Response> {
    /**
     * A private constructor lets only the nested Success and Failure classes extend this type.
     */
    private TaskResult() {
    }

    public static final class Failure<Response> extends TaskResult<Response> {
        private final int code;
        private final String errMsg;

        public Failure(int code, String errMsg) {
            super();
            this.code = code;
            this.errMsg = errMsg;
        }

        public final String getErrMsg() {
            return this.errMsg;
        }

        public final int getCode() {
            return this.code;
        }
    }

    public static final class Success<Response> extends TaskResult<Response> {
        private final Response data;

        public final Response getData() {
            return this.data;
        }

        public Success(Response data) {
            super();
            this.data = data;
        }
    }
}
