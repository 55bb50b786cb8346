/*
 * Declares a network task whose request carries a single express id and targets the path
 * "/app/delivery/return". Its response is typed as an ApiResponse wrapping a RefundModel; the
 * class body adds nothing beyond these type parameters and the nested request type.
 */
package com.evrario.starsteward.module.home.dispatchrefund.refund.task;

import com.evrario.starsteward.module.home.dispatchrefund.refund.model.RefundModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class RefundTask extends BaseSFTask<RefundTask.RequestParam, ApiResponse<RefundModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;

        public RequestParam(String expressId) {
            super();
            express_id = expressId;
        }

        public final String getExpress_id() {
            return express_id;
        }

        @Override
        public String getPath() {
            return "/app/delivery/return";
        }
    }
}
