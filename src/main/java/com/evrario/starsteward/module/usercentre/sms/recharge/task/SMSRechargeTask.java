/*
 * Describes a network task that requests payment parameters for buying an SMS package. The request
 * is identified by a product code carried in RequestParams. The reply is a WeChat pay model
 * wrapped in ApiResponse, to be used for the payment step.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.task;

import com.evrario.starsteward.module.usercentre.sms.recharge.model.SMSRechargeWeChatPayModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SMSRechargeTask extends BaseSFTask<SMSRechargeTask.RequestParams, ApiResponse<SMSRechargeWeChatPayModel>> {

    public static final class RequestParams extends BaseRequestModel {
        private final String productCode;

        public RequestParams() {
            // Mask 1 forces productCode to null, so the no-argument form equals
            // RequestParams(null).
            this(null, 1, null);
        }

        public RequestParams(String productCode) {
            this.productCode = productCode;
        }

        // Bit 1 of mask selects the default (null) for productCode
        public RequestParams(String productCode, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : productCode);
        }

        @Override
        public String getPath() {
            // Fixed endpoint path; productCode is carried separately as a field, not in the path.
            return "/app/sms/payParam";
        }

        public final String getProductCode() {
            return this.productCode;
        }
    }
}
