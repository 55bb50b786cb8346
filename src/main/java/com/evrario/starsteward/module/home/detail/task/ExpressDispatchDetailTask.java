/*
 * Describes a request for the detail of a delivery order, identified by order id and express id
 * plus an is_history flag, and answered by an ApiResponse carrying an ExpressDetailModel.
 */
package com.evrario.starsteward.module.home.detail.task;

import com.evrario.starsteward.module.home.detail.model.ExpressDetailModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExpressDispatchDetailTask extends BaseSFTask<ExpressDispatchDetailTask.RequestParam, ApiResponse<ExpressDetailModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;
        /**
         * This is a primitive int, so it always carries a value; the default-argument constructor
         * sets it to 0.
         */
        private final int is_history;
        private final String order_id;

        public RequestParam(String order_id, String express_id, int is_history) {
            this.order_id = order_id;
            this.express_id = express_id;
            this.is_history = is_history;
        }

        /**
         * Bit 4 of mask replaces is_history with 0 and the ids pass through unchanged, so mask 4
         * gives the same request as passing 0 directly.
         */
        public RequestParam(String order_id, String express_id, int is_history, int mask, DefaultConstructorMarker marker) {
            this(order_id, express_id, (mask & 4) != 0 ? 0 : is_history);
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/orderdetail";
        }

        public final int is_history() {
            return this.is_history;
        }
    }
}
