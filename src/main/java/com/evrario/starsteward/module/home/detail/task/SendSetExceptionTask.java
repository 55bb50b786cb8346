/*
 * Describes a request that records an exception against a send-side order. RequestParam carries
 * the order and express ids, an exception code, and an optional message, task type and collection
 * time change, and getPath names the endpoint. The result type is ApiResponse of Unit, so a
 * successful call carries no data value.
 */
package com.evrario.starsteward.module.home.detail.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class SendSetExceptionTask extends BaseSFTask<SendSetExceptionTask.RequestParam, ApiResponse<Unit>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String collect_time_change;
        private final Integer exception_code;
        private final String exception_msg;
        private final String express_id;
        private final String order_id;
        private final Integer task_type;

        /**
         * Stores all six values as given, with no null checks.
         */
        public RequestParam(String order_id, String express_id, Integer exception_code, String exception_msg, Integer task_type, String collect_time_change) {
            this.order_id = order_id;
            this.express_id = express_id;
            this.exception_code = exception_code;
            this.exception_msg = exception_msg;
            this.task_type = task_type;
            this.collect_time_change = collect_time_change;
        }

        /**
         * Each bit of mask stands for a parameter position: bit 8 nulls exception_msg, bit 16
         * nulls task_type and bit 32 nulls collect_time_change. With mask 48, only the ids, code
         * and message come from the caller. Bits for the first three parameters are ignored.
         */
        public RequestParam(String order_id, String express_id, Integer exception_code, String exception_msg, Integer task_type, String collect_time_change, int mask, DefaultConstructorMarker marker) {
            this(order_id, express_id, exception_code, (mask & 8) != 0 ? null : exception_msg, (mask & 16) != 0 ? null : task_type, (mask & 32) != 0 ? null : collect_time_change);
        }

        public final String getCollect_time_change() {
            return this.collect_time_change;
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

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/send/setexception";
        }

        public final Integer getTask_type() {
            return this.task_type;
        }
    }
}
