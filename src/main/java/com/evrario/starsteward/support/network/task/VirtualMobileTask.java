/*
 * Declares a network task typed by its request parameters and by an ApiResponse wrapping a
 * VirtualMobileModel; the nested RequestParam carries an order id and an integer type and reports
 * the endpoint path the request targets.
 */
package com.evrario.starsteward.support.network.task;

import kotlin.jvm.internal.Intrinsics;

import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.VirtualMobileModel;

public final class VirtualMobileTask extends BaseSFTask<VirtualMobileTask.RequestParam, ApiResponse<VirtualMobileModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String order_id;
        private final int type;

        public RequestParam(String orderId, int virtualMobileType) {
            super();
            // A null order id fails here at construction, so every RequestParam holds a non-null
            // id.
            Intrinsics.checkNotNullParameter(orderId, "order_id");
            this.order_id = orderId;
            this.type = virtualMobileType;
        }

        @Override
        public String getPath() {
            // The path is constant, so every request of this task goes to the same endpoint
            // whatever the order id or type.
            return "/app/delivery/virtualmobile";
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        public final int getType() {
            return this.type;
        }
    }
}
