/*
 * Pairs a request carrying one bill_id, with the path /app/delivery/paystatus, with a response
 * typed ApiResponse<PayResultModel>.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayResultModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DispatchPayResultTask extends BaseSFTask<DispatchPayResultTask.RequestParam, ApiResponse<PayResultModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String bill_id;

        public RequestParam() {
            // Mask 1 sets the only bit, so bill_id becomes null.
            this(null, 1, null);
        }

        public RequestParam(String str) {
            this.bill_id = str;
        }

        public RequestParam(String str, int i, DefaultConstructorMarker hVar) {
            // Bit 1 of i picks null over str, so (id, 0, null) keeps id; the marker argument is
            // ignored.
            this((i & 1) != 0 ? (String) null : str);
        }

        public final String getBill_id() {
            return this.bill_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/paystatus";
        }
    }

}
