/*
 * Describes the request for pay QR data on a send task, answered with an ApiResponse that wraps a
 * PayInfoModel. The nested RequestParam carries the order id, express id, task type and a list of
 * combined order ids. Its getPath picks the endpoint from order_ids alone, so one request type
 * serves both a single order and a combined payment of several orders.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.task;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayInfoModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GetSendTaskPayInfoTask extends BaseSFTask<GetSendTaskPayInfoTask.RequestParam, ApiResponse<PayInfoModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;
        private final String order_id;
        /**
         * A non-empty value switches the request to the combined pay QR path.
         */
        private final String order_ids;
        private final Integer task_type;

        public RequestParam() {
            // Mask 15 covers all four bits, so every field starts null and getPath returns the
            // single-order path.
            this(null, null, null, null, 15, null);
        }

        public RequestParam(String order_id, String express_id, Integer task_type, String order_ids) {
            this.order_id = order_id;
            this.express_id = express_id;
            this.task_type = task_type;
            this.order_ids = order_ids;
        }

        /**
         * Bits 1, 2, 4 and 8 of i replace order_id, express_id, task_type and order_ids with null,
         * in that order.
         */
        public RequestParam(String order_id, String express_id, Integer task_type, String order_ids, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? (String) null : order_id, (i & 2) != 0 ? (String) null : express_id, (i & 4) != 0 ? (Integer) null : task_type, (i & 8) != 0 ? (String) null : order_ids);
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        public final String getOrder_ids() {
            return this.order_ids;
        }

        // A single order uses the plain pay QR, a list of orders the combined one
        @Override
        public String getPath() {
            // Null and "" both pick the single path; any non-empty text, even one id, picks the
            // combined path.
            String str = this.order_ids;
            return (str == null || str.length() == 0) ? "/app/send/payqr" : "/taskmgr/app/pay/combinationPayQr";
        }

        public final Integer getTask_type() {
            return this.task_type;
        }
    }
}
