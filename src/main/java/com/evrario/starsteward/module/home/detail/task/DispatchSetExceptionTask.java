/*
 * Describes a request that records an exception against a delivery item. RequestParam holds the
 * express id, an exception code, an optional message and an optional delivery time change, and
 * getPath names the endpoint. The task pairs these parameters with an ApiResponse whose body type
 * is Unit, so a successful call yields no data value.
 */
package com.evrario.starsteward.module.home.detail.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class DispatchSetExceptionTask extends BaseSFTask<DispatchSetExceptionTask.RequestParam, ApiResponse<Unit>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String delivery_time_change;
        private final Integer exception_code;
        private final String exception_msg;
        private final String express_id;

        public RequestParam(String express_id, Integer exception_code, String exception_msg, String delivery_time_change) {
            this.express_id = express_id;
            this.exception_code = exception_code;
            this.exception_msg = exception_msg;
            this.delivery_time_change = delivery_time_change;
        }

        /**
         * This is the default-argument form: bit 4 of mask replaces exception_msg with null and
         * bit 8 replaces delivery_time_change. Other bits are ignored, so express_id and
         * exception_code always pass through; for example, mask 12 nulls both optional fields.
         */
        public RequestParam(String express_id, Integer exception_code, String exception_msg, String delivery_time_change, int mask, DefaultConstructorMarker marker) {
            this(express_id, exception_code, (mask & 4) != 0 ? null : exception_msg, (mask & 8) != 0 ? null : delivery_time_change);
        }

        public final String getDelivery_time_change() {
            return this.delivery_time_change;
        }

        public final Integer getException_code() {
            return this.exception_code;
        }

        public final String getException_msg() {
            return this.exception_msg;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/setexception";
        }
    }
}
