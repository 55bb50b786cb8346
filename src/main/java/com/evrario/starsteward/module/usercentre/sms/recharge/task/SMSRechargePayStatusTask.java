/*
 * Describes a network task that asks for the payment status of one SMS recharge bill. The task's
 * RequestParams carries an optional bill_id and names the status endpoint path. The reply is the
 * status model wrapped in ApiResponse.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.task;

import com.evrario.starsteward.module.usercentre.sms.recharge.model.SMSRechargeStatusModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SMSRechargePayStatusTask extends BaseSFTask<SMSRechargePayStatusTask.RequestParams, ApiResponse<SMSRechargeStatusModel>> {

    public static final class RequestParams extends BaseRequestModel {
        private final String bill_id;

        public RequestParams() {
            // Mask 1 forces bill_id to null, so the no-argument form equals RequestParams(null).
            this(null, 1, null);
        }

        public RequestParams(String bill_id) {
            this.bill_id = bill_id;
        }

        // Bit 1 of mask selects the default (null) for bill_id
        public RequestParams(String bill_id, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : bill_id);
        }

        public final String getBill_id() {
            return this.bill_id;
        }

        @Override
        public String getPath() {
            // Fixed endpoint path; the bill_id field is not part of it.
            return "/app/sms/payStatus";
        }
    }
}
