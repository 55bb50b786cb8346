/*
 * Describes a network request that sends one non-null code to the path /app/delivery/codecheck and
 * expects an ApiResponse whose body is typed only as Object; the nested RequestParam holds the
 * code and supplies the path.
 */
package com.evrario.starsteward.module.home.gettask.dispatch.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

public final class CheckDispatchHandoverTask extends BaseSFTask<CheckDispatchHandoverTask.RequestParam, ApiResponse<Object>> {
    public final static class RequestParam extends BaseRequestModel {
        private final String code;

        @Override
        public String getPath() {
            return "/app/delivery/codecheck";
        }

        public final String getCode() {
            return this.code;
        }

        public RequestParam(String code) {
            super();
            // A null code throws here, so getCode never returns null.
            Intrinsics.checkParameterIsNotNull(code, "code");
            this.code = code;
        }
    }
}
