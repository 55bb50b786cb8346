/*
 * Describes the withdrawal request. RequestParam carries a record id and an int fee value and
 * names the endpoint path, and the task class pairs it with a reply whose data is a Boolean.
 */
package com.evrario.starsteward.module.usercentre.salary.withdrawal.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

public final class SalaryWithdrawTask extends BaseSFTask<SalaryWithdrawTask.RequestParam, ApiResponse<Boolean>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String record_id;
        private final int secure_service_fee_wait_pay;

        @Override
        public String getPath() {
            return "/app/commission/withdraw";
        }

        public final String getRecord_id() {
            return this.record_id;
        }

        public final int getSecure_service_fee_wait_pay() {
            return this.secure_service_fee_wait_pay;
        }

        public RequestParam(String recordId, int secureServiceFeeWaitPay) {
            // A null recordId fails here, before any field is set, and the error names record_id.
            Intrinsics.checkParameterIsNotNull(recordId, "record_id");
            this.record_id = recordId;
            this.secure_service_fee_wait_pay = secureServiceFeeWaitPay;
        }
    }
}
