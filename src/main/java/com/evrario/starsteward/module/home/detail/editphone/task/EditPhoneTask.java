/*
 * Declares the network task for changing an order's consignee phone, with Params carrying the
 * order id and the new phone, and an ApiResponse of Object as the response.
 */
package com.evrario.starsteward.module.home.detail.editphone.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class EditPhoneTask extends BaseSFTask<EditPhoneTask.Params, ApiResponse<Object>> {

    public static final class Params extends BaseRequestModel {
        private final String order_id;
        private final String phone;

        /**
         * Both values are stored as given; SubmitClickListener validates the phone before building
         * these params.
         */
        public Params(String order_id, String phone) {
            this.order_id = order_id;
            this.phone = phone;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            // Fixed path for this request, the same whatever the parameter values are.
            return "/app/delivery/changeconsigneephone";
        }

        public final String getPhone() {
            return this.phone;
        }
    }
}
