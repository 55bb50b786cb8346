/*
 * Pairs a request holding a customer code and order ids, with the path
 * /app/delivery/checkcustomercode, with a response read as ApiResponse<Object>.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchPayCardCheckTask extends BaseSFTask<DispatchPayCardCheckTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String customer_code;
        private final String order_ids;

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/checkcustomercode";
        }

        /**
         * Takes customer_code first and order_ids second, the reverse of DispatchPayInfoTask's
         * constructor; both must be non-null, since a null argument makes the Kotlin check throw
         * before any field is set.
         */
        public RequestParam(String str, String str2) {
            Intrinsics.checkParameterIsNotNull(str, "customer_code");
            Intrinsics.checkParameterIsNotNull(str2, "order_ids");
            this.customer_code = str;
            this.order_ids = str2;
        }

        public final String getCustomer_code() {
            return this.customer_code;
        }

        public final String getOrder_ids() {
            return this.order_ids;
        }
    }

}
