/*
 * Describes a request asking whether a delivery item can be dispatched; it is sent with only the
 * express id and answered by an ApiResponse carrying an ExpressModel.
 */
package com.evrario.starsteward.module.home.detail.task;

import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class ExpressCanDispatchTask extends BaseSFTask<ExpressCanDispatchTask.RequestParam, ApiResponse<ExpressModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;

        /**
         * express_id is stored without a null check, unlike the list requests, so a null id
         * reaches the request as it is.
         */
        public RequestParam(String express_id) {
            this.express_id = express_id;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/candelivery";
        }
    }
}
