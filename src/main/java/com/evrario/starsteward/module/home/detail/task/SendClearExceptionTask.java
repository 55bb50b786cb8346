/*
 * Describes a request that clears an exception on a send-side order, identified by order id and
 * express id with an optional task type. The response body type is Unit, so success returns no
 * data value.
 */
package com.evrario.starsteward.module.home.detail.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class SendClearExceptionTask extends BaseSFTask<SendClearExceptionTask.RequestParam, ApiResponse<Unit>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;
        private final String order_id;
        private final Integer task_type;

        /**
         * No argument is checked for null; all three are stored as given.
         */
        public RequestParam(String order_id, String express_id, Integer task_type) {
            this.order_id = order_id;
            this.express_id = express_id;
            this.task_type = task_type;
        }

        /**
         * Bit 4 of mask turns task_type, the third parameter, into null. order_id and express_id
         * are always forwarded, even when they are null.
         */
        public RequestParam(String order_id, String express_id, Integer task_type, int mask, DefaultConstructorMarker marker) {
            this(order_id, express_id, (mask & 4) != 0 ? null : task_type);
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/send/cleanexception";
        }

        public final Integer getTask_type() {
            return this.task_type;
        }
    }
}
