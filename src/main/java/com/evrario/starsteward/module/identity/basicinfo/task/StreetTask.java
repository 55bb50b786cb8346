/*
 * Request for the district subtree under one parent. It carries a single parent district code and
 * the server path, and the typed response wraps a StreetListModel.
 */
package com.evrario.starsteward.module.identity.basicinfo.task;

import com.evrario.starsteward.module.identity.basicinfo.model.StreetListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class StreetTask extends BaseSFTask<StreetTask.RequestParam, ApiResponse<StreetListModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String parent_dist_code;

        public RequestParam(String parent_dist_code) {
            // The value is kept as given; StreetModel uses the same parent_dist_code key for the
            // parent of each of its entries.
            this.parent_dist_code = parent_dist_code;
        }

        public final String getParent_dist_code() {
            return this.parent_dist_code;
        }

        @Override
        public String getPath() {
            return "/app/district/getdistricttree";
        }
    }
}
