/*
 * Builds the request for a network task that sends an order id, an express id and a pickup code to
 * a pickup-code check endpoint. The response body is left untyped as ApiResponse<Object>. The base
 * task class pairs the RequestParam type with that response type.
 */
package com.evrario.starsteward.module.home.gettask.send.call.verify.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

public final class SendCallCodeVerifyTask extends BaseSFTask<SendCallCodeVerifyTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {

        @Override
        public String getPath() {
            return "/task/app/call/checkPickupCode";
        }

        /**
         * Each argument is rejected with an exception if it is null, so the three fields below are
         * never null once the request exists.
         */
        public RequestParam(String order_id, String express_id, String pickup_code) {
            Intrinsics.checkParameterIsNotNull(order_id, "order_id");
            Intrinsics.checkParameterIsNotNull(express_id, "express_id");
            Intrinsics.checkParameterIsNotNull(pickup_code, "pickup_code");
            this.order_id = order_id;
            this.express_id = express_id;
            this.pickup_code = pickup_code;
        }

        public final String getOrder_id() {
            return order_id;
        }

        public final String getExpress_id() {
            return express_id;
        }

        public final String getPickup_code() {
            return pickup_code;
        }

        /**
         * All three values are final and set only in the constructor, so a request cannot change
         * after it is built.
         */
        private final String order_id;

        private final String express_id;

        private final String pickup_code;

    }
}
