/*
 * Pairs a request carrying one express_id, with the path /app/delivery/relatedorder, with a
 * response typed ApiResponse<DispatchScanModel>.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchScanModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DispatchScanTask extends BaseSFTask<DispatchScanTask.RequestParam, ApiResponse<DispatchScanModel>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * Same field shape as DispatchRelateFromDetailTask, but the response is a single
         * DispatchScanModel rather than a list, and the path lacks the fromdetail suffix.
         */
        private final String express_id;

        public RequestParam() {
            // Mask 1 sets the only bit, so express_id becomes null.
            this(null, 1, null);
        }

        public RequestParam(String str) {
            this.express_id = str;
        }

        public RequestParam(String str, int i, DefaultConstructorMarker hVar) {
            this((i & 1) != 0 ? (String) null : str);
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/relatedorder";
        }
    }

}
