/*
 * Describes a request for the exception list on the send side, keyed by order id with an optional
 * task type, and answered by an ApiResponse carrying an ExceptionListModel.
 */
package com.evrario.starsteward.module.home.detail.task;

import com.evrario.starsteward.module.home.detail.model.ExceptionListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExceptionSendListTask extends BaseSFTask<ExceptionSendListTask.Params, ApiResponse<ExceptionListModel>> {

    public static final class Params extends BaseRequestModel {
        private final String order_id;
        private final Integer task_type;

        public Params(String order_id, Integer task_type) {
            // order_id must be non-null or construction throws; task_type may be null.
            Intrinsics.checkNotNullParameter(order_id, "order_id");
            this.order_id = order_id;
            this.task_type = task_type;
        }

        /**
         * Bit 2 of mask drops task_type to null while order_id is always forwarded and still
         * checked, so mask 2 with a valid id builds a request without a task type.
         */
        public Params(String order_id, Integer task_type, int mask, DefaultConstructorMarker marker) {
            this(order_id, (mask & 2) != 0 ? null : task_type);
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/task/app/send/exceptionList";
        }

        public final Integer getTask_type() {
            return this.task_type;
        }
    }
}
