/*
 * Reports a delivery phone call for one order ID. The reply's data is typed as Object, so callers
 * rely on errno and errmsg.
 */
package com.evrario.starsteward.support.network.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;

public final class PhoneCallLogTask extends BaseSFTask<PhoneCallLogTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String order_id;

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override
        public String getPath() {
            return "/app/delivery/phonecall";
        }

        /**
         * The order ID is stored unchanged and read back through getOrder_id.
         */
        public RequestParam(String order_id) {
            this.order_id = order_id;
        }
    }
}
