/*
 * Declares the request that reads the payment status of a call order by its order and express ids.
 * The reply is typed as an ApiResponse holding a SendCallPayModel.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.task;

import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendCallPayModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SendCallPayResultTask extends BaseSFTask<SendCallPayResultTask.RequestParam, ApiResponse<SendCallPayModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;
        private final String order_id;

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        /**
         * Both ids are Strings, so the order id must come first; passing them the other way round
         * still compiles.
         */
        public RequestParam(String order_id, String express_id) {
            this.order_id = order_id;
            this.express_id = express_id;
        }

        @Override
        public String getPath() {
            return "/task/app/call/getBspPayStatus";
        }
    }
}
