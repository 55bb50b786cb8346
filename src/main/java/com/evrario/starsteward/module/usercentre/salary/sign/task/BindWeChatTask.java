/*
 * Sends one code string to the commission "bindwx" path. BaseSFTask pairs this request with an
 * ApiResponse whose body is Kotlin's Unit, so the caller gets only success or failure and no data
 * back.
 */
package com.evrario.starsteward.module.usercentre.salary.sign.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.Unit;

public final class BindWeChatTask extends BaseSFTask<BindWeChatTask.RequestParam, ApiResponse<Unit>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * Set once in the constructor and never changed; no null or empty check is made here.
         */
        private final String code;

        public RequestParam(String code) {
            super();
            this.code = code;
        }

        public final String getCode() {
            return this.code;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            // Only the path is given here; the request type supplies nothing else of its own.
            return "/app/commission/bindwx";
        }
    }
}
