/*
 * Pairs a request carrying one express_id, with the path /app/delivery/relatedorderfromdetail,
 * with a response typed ApiResponse of an ArrayList of DispatchRelatedListModel, so one id yields
 * a list.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchRelatedListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.ArrayList;

public final class DispatchRelateFromDetailTask extends BaseSFTask<DispatchRelateFromDetailTask.RequestParam, ApiResponse<ArrayList<DispatchRelatedListModel>>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;

        /**
         * The only constructor, so express_id must be supplied, though null is not rejected.
         */
        public RequestParam(String str) {
            this.express_id = str;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/relatedorderfromdetail";
        }
    }

}
