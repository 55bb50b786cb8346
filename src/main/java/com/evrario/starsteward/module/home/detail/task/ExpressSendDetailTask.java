/*
 * Describes a request for the detail of a send-side order. It carries order id, express id, an
 * is_history flag and an optional task type, and is answered by an ApiResponse holding an
 * ExpressDetailModel. It shares its result model with the delivery detail request but targets a
 * different path.
 */
package com.evrario.starsteward.module.home.detail.task;

import com.evrario.starsteward.module.home.detail.model.ExpressDetailModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExpressSendDetailTask extends BaseSFTask<ExpressSendDetailTask.RequestParam, ApiResponse<ExpressDetailModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;
        private final int is_history;
        private final String order_id;
        /**
         * Unlike is_history, this field is nullable, so an absent task type can be sent as null.
         */
        private final Integer task_type;

        public RequestParam(String order_id, String express_id, int is_history, Integer task_type) {
            this.order_id = order_id;
            this.express_id = express_id;
            this.is_history = is_history;
            this.task_type = task_type;
        }

        /**
         * Bit 4 of mask sets is_history to 0 and bit 8 sets task_type to null. Mask 12 applies
         * both, leaving only the two ids from the caller.
         */
        public RequestParam(String order_id, String express_id, int is_history, Integer task_type, int mask, DefaultConstructorMarker marker) {
            this(order_id, express_id, (mask & 4) != 0 ? 0 : is_history, (mask & 8) != 0 ? null : task_type);
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/send/orderdetail";
        }

        public final Integer getTask_type() {
            return this.task_type;
        }

        public final int is_history() {
            return this.is_history;
        }
    }
}
