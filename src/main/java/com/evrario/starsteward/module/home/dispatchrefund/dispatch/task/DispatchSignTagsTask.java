/*
 * Pairs a request with no fields of its own, with the path /app/delivery/getsigntags, with a
 * response typed ApiResponse of an ArrayList of DispatchSignTagsModel, so the call yields a list
 * of tags.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.ArrayList;

public final class DispatchSignTagsTask extends BaseSFTask<DispatchSignTagsTask.RequestParam, ApiResponse<ArrayList<DispatchSignTagsModel>>> {

    public static final class RequestParam extends BaseRequestModel {
        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/getsigntags";
        }
    }

}
