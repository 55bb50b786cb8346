/*
 * Describes the request for the orders still waiting for payment that belong to one consignor
 * phone number, answered with an ApiResponse wrapping a SendToPayListModel.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.task;

import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class GetToPayExpressList extends BaseSFTask<GetToPayExpressList.RequestParam, ApiResponse<SendToPayListModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String consignor_mobile;

        /**
         * There is no no-argument constructor, so the mobile is always passed in, though null is
         * not rejected here.
         */
        public RequestParam(String consignor_mobile) {
            this.consignor_mobile = consignor_mobile;
        }

        public final String getConsignor_mobile() {
            return this.consignor_mobile;
        }

        @Override
        public String getPath() {
            // The path is fixed and does not depend on the mobile.
            return "/taskmgr/app/orderList/toBePaidOrderList";
        }
    }
}
