/*
 * Submits a safety status for the current star manager and leaves the reply's data untyped.
 */
package com.evrario.starsteward.support.network.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;

public final class SubmitSafeTask extends BaseSFTask<SubmitSafeTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * A boxed Integer, so a null status can be passed where an int could not.
         */
        private final Integer safe_status;

        public final Integer getSafe_status() {
            return this.safe_status;
        }

        @Override
        public String getPath() {
            return "/app/starmanager/submitsafeinfo";
        }

        public RequestParam(Integer safe_status) {
            this.safe_status = safe_status;
        }
    }
}
