/*
 * Pairs a request carrying one express_id, with the path /app/delivery/batchvaliddeliver, with a
 * response typed ApiResponse<DispatchFiledModel>.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class DispatchBatchValidDeliverTask extends BaseSFTask<DispatchBatchValidDeliverTask.RequestParam, ApiResponse<DispatchFiledModel>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * The only field, and there is no no-argument constructor, so a value must be passed,
         * though null is not rejected.
         */
        private final String express_id;

        public RequestParam(String str) {
            this.express_id = str;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/batchvaliddeliver";
        }
    }
}
