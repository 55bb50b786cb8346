/*
 * Defines a request for the detail of one item, keyed by an express id and an optional order id,
 * whose reply is an ApiResponse wrapping a SendRefundOrderDetailModel. The task adds nothing
 * beyond fixing those types on BaseSFTask, and RequestParam carries the two values and a fixed
 * path.
 */
package com.evrario.starsteward.module.home.sendrefund.refund.task;

import com.evrario.starsteward.module.home.sendrefund.refund.model.SendRefundOrderDetailModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SendRefundOrderDetailTask extends BaseSFTask<SendRefundOrderDetailTask.RequestParam, ApiResponse<SendRefundOrderDetailModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;
        private final String order_id;

        /**
         * Only express_id is checked for null, so order_id may be null.
         */
        public RequestParam(String str, String str2) {
            Intrinsics.checkNotNullParameter(str, "express_id");
            this.express_id = str;
            this.order_id = str2;
        }

        // Default-argument constructor: each set bit in the mask selects the default value.
        public RequestParam(String str, String str2, int i, DefaultConstructorMarker hVar) {
            // Mask bit 2 replaces order_id with null, while express_id is always taken from the
            // argument.
            this(str, (i & 2) != 0 ? null : str2);
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override
        public String getPath() {
            return "/task/app/call/returnExpressDetail";
        }
    }
}
