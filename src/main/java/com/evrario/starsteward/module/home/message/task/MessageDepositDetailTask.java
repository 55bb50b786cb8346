/*
 * Requests the detail of a deposit refund. The task type binds RequestParam to an ApiResponse
 * wrapping MessageDepositModel. The parameter holds only refund_id, and getPath supplies the
 * endpoint path. Nothing here checks refund_id, so a null value is passed through as given.
 */
package com.evrario.starsteward.module.home.message.task;

import com.evrario.starsteward.module.home.message.model.MessageDepositModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class MessageDepositDetailTask extends BaseSFTask<MessageDepositDetailTask.RequestParam, ApiResponse<MessageDepositModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String refund_id;

        public RequestParam(String refund_id) {
            this.refund_id = refund_id;
        }

        @Override
        public String getPath() {
            return "/app/cashpledge/refunddetail";
        }

        public final String getRefund_id() {
            return this.refund_id;
        }
    }
}
