/*
 * Pairs a request with no fields of its own, with the path /app/delivery/uploadsignurl, with a
 * response typed ApiResponse<SignNeedUploadPicModel>.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class DispatchSignNeedPicTask extends BaseSFTask<DispatchSignNeedPicTask.RequestParam, ApiResponse<SignNeedUploadPicModel>> {

    /**
     * Takes no arguments, so the request holds only what BaseRequestModel supplies.
     */
    public static final class RequestParam extends BaseRequestModel {
        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/uploadsignurl";
        }
    }

}
