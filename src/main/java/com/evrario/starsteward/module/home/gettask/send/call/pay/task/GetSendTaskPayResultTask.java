/*
 * Describes the request that asks for the pay status of a send-task bill, answered with an
 * ApiResponse wrapping a PayResultModel. Its RequestParam holds only the bill id and task type and
 * always targets one fixed path.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.task;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayResultModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GetSendTaskPayResultTask extends BaseSFTask<GetSendTaskPayResultTask.RequestParam, ApiResponse<PayResultModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String bill_id;
        private final Integer task_type;

        public RequestParam() {
            // Mask 3 sets both bits, so bill_id and task_type start null.
            this(null, null, 3, null);
        }

        public RequestParam(String bill_id, Integer task_type) {
            this.bill_id = bill_id;
            this.task_type = task_type;
        }

        /**
         * Bit 1 of i nulls bill_id and bit 2 nulls task_type.
         */
        public RequestParam(String bill_id, Integer task_type, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? (String) null : bill_id, (i & 2) != 0 ? (Integer) null : task_type);
        }

        public final String getBill_id() {
            return this.bill_id;
        }

        @Override
        public String getPath() {
            // Unlike the pay info request, the path here does not depend on any field.
            return "/app/send/paystatus";
        }

        public final Integer getTask_type() {
            return this.task_type;
        }
    }
}
