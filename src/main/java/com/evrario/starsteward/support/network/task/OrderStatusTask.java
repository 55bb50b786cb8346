/*
 * Asks the task service for a call status by express ID. The reply's data is typed as Object, so
 * only errno and errmsg are useful to callers.
 */
package com.evrario.starsteward.support.network.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;

public final class OrderStatusTask extends BaseSFTask<OrderStatusTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;

        public final String getExpress_id() {
            return this.express_id;
        }

        @Override
        public String getPath() {
            return "/task/app/call/checkStatus";
        }

        /**
         * The express ID is stored as given, and null is not rejected.
         */
        public RequestParam(String express_id) {
            this.express_id = express_id;
        }
    }
}
