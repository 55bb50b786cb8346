/*
 * Declares the request for the month card history tied to a sender's mobile number. The reply is
 * typed as an ApiResponse carrying a SendCallCardHistoryListModel.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.task;

import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model.SendCallCardHistoryListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SendCallCardHistoryTask extends BaseSFTask<SendCallCardHistoryTask.RequestParam, ApiResponse<SendCallCardHistoryListModel>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * Set once in the constructor and read through getConsignor_mobile; it is the only query
         * value.
         */
        private final String consignor_mobile;

        public final String getConsignor_mobile() {
            return this.consignor_mobile;
        }

        public RequestParam(String consignor_mobile) {
            this.consignor_mobile = consignor_mobile;
        }

        @Override
        public String getPath() {
            return "/task/app/call/historyMonthCard";
        }
    }
}
