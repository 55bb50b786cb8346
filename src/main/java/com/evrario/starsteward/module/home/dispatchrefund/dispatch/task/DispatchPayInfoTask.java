/*
 * Pairs a request holding order ids and a customer code, with the path /app/delivery/payqr, with a
 * response typed ApiResponse<PayInfoModel>.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayInfoModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DispatchPayInfoTask extends BaseSFTask<DispatchPayInfoTask.RequestParam, ApiResponse<PayInfoModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String customer_code;
        private final String order_ids;

        public RequestParam() {
            // Mask 3 sets bits 1 and 2, so both order_ids and customer_code become null.
            this(null, null, 3, null);
        }

        /**
         * The first argument goes to order_ids and the second to customer_code, the opposite order
         * from DispatchPayCardCheckTask; both are strings, so swapped arguments still compile.
         */
        public RequestParam(String str, String str2) {
            this.order_ids = str;
            this.customer_code = str2;
        }

        public RequestParam(String str, String str2, int i, DefaultConstructorMarker hVar) {
            // Bit 1 of i nulls the order ids and bit 2 the customer code; the marker is ignored.
            this((i & 1) != 0 ? (String) null : str, (i & 2) != 0 ? (String) null : str2);
        }

        public final String getCustomer_code() {
            return this.customer_code;
        }

        public final String getOrder_ids() {
            return this.order_ids;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/payqr";
        }
    }

}
